/*
 * Makes scrambled boards for BoardManager by starting from all 2s and pressing random cells many
 * times. Each press advances the pressed cell and its up, down, left and right neighbours by one,
 * modulo the state count.
 */
package es.dalnevia.switchit.board;

import java.util.Random;

public final class BoardScrambler
{
    private static Random random = new Random();
    
    public static void toggleCell(int i, int j, int[][] board, int k)
    {
        int cols = board[0].length;
        int rows = board.length;
        board[i][j] = (board[i][j] + 1) % k;
        if(i > 0)
        {
            board[i - 1][j] = (board[i - 1][j] + 1) % k;
        }
        if(j > 0)
        {
            board[i][j - 1] = (board[i][j - 1] + 1) % k;
        }
        // The pre-decrements turn the row and column counts into last indexes, so edge cells skip
        // missing neighbours: a corner press changes 3 cells and a centre press 5.
        if(i < --rows)
        {
            board[i + 1][j] = (board[i + 1][j] + 1) % k;
        }
        if(j < --cols)
        {
            board[i][j + 1] = (board[i][j + 1] + 1) % k;
        }
    }

    
    public static int[][] scramble(int i, int j, int k)
    {
        int board[][] = new int[i][j];
        for(int row = 0; row < i; row++)
        {
            for(int col = 0; col < j; col++)
            {
                board[row][col] = 2;
            }

        }

        // Applies i*j*k*25 random presses; a 3x3 board with 2 states gets 450.
        int moves = i * j * k * 25;
        for(int step = 0; step < moves; step++)
        {
            int x = random.nextInt(i);
            int y = random.nextInt(j);
            toggleCell(x, y, board, k);
        }

        return board;
    }

}
