/*
 * Supplies boards for play: fixed levels parsed from two asset files, one level per line, or
 * scrambled boards chosen by level number or by a weighted random draw. loadBoard, generateLevel
 * and generateRandom each overwrite the shared board, solution, star scores and static state
 * count, which callers then read through the getters. One instance is created on the first
 * getInstance call and keeps the parsed level lines.
 */
package es.dalnevia.switchit.board;

import android.content.Context;
import android.util.Log;

import java.util.Random;

import es.dalnevia.storage.FileStorage;

public final class BoardManager
{
    /**
     * Indexes 1 and 2 size GameProgress's 3x3 and 4x4 progress arrays. 36 is the count of
     * generated level numbers: sides 3 to 8 times 2 to 7 states.
     */
    private static final int[] limits = {
        36, 98, 518
    };
    private static Random random = new Random();
    /**
     * Holds one row per difficulty band from generateRandom. Each column is a level number, read
     * as side column/6+3 with column%6+2 states, and holds its chance of being drawn. Rows can be
     * shorter than 36; missing columns have no chance.
     */
    private static final float probabilities[][] = {
        {
            0.45F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.45F
        }, {
            0.3F, 0.3F, 0.1F, 0.0F, 0.0F, 0.0F, 0.3F
        }, {
            0.2F, 0.2F, 0.15F, 0.05F, 0.0F, 0.0F, 0.2F, 0.1F, 0.05F, 0.0F, 
            0.0F, 0.0F, 0.05F
        }, {
            0.15F, 0.15F, 0.15F, 0.1F, 0.0F, 0.0F, 0.15F, 0.1F, 0.1F, 0.0F, 
            0.0F, 0.0F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 
            0.05F
        }, {
            0.0F, 0.1F, 0.1F, 0.1F, 0.05F, 0.0F, 0.1F, 0.1F, 0.1F, 0.1F, 
            0.05F, 0.0F, 0.05F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F, 
            0.1F
        }, {
            0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.05F, 0.0F, 0.1F, 0.1F, 0.1F, 
            0.1F, 0.0F, 0.05F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 
            0.05F, 0.05F
        }, {
            0.0F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 
            0.1F, 0.1F, 0.0F, 0.1F, 0.05F, 0.0F, 0.0F, 0.0F, 
            0.05F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F, 0.05F
        }, {
            0.0F, 0.0F, 0.05F, 0.1F, 0.1F, 0.1F, 0.0F, 0.05F, 0.1F, 0.1F, 
            0.1F, 0.05F, 0.0F, 0.1F, 0.05F, 0.0F, 0.0F, 0.0F, 
            0.05F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F, 0.05F
        }, {
            0.0F, 0.0F, 0.05F, 0.1F, 0.1F, 0.1F, 0.0F, 0.05F, 0.1F, 0.1F, 
            0.1F, 0.05F, 0.0F, 0.1F, 0.05F, 0.0F, 0.0F, 0.0F, 
            0.05F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F, 0.05F
        }
    };
    private static BoardManager instance;
    private static int stateCount;
    private String boards3x3[];
    private String boards4x4[];
    private int board[][];
    private int solution[][];
    private int starScores[];
    
    private BoardManager(Context context)
    {
        // If an asset cannot be read, the error is only logged; the arrays left unset stay null,
        // and loadBoard on them throws.
        try
        {
            boards3x3 = FileStorage.readAsset(context, "tableros/tableros3x3.dat").split("\\n");
            boards4x4 = FileStorage.readAsset(context, "tableros/tableros4x4.dat").split("\\n");
        }
        catch(Exception exception)
        {
            Log.e(getClass().getName(), "Exception in MapManager()", exception);
        }
    }
    
    public static int getLimit(int i)
    {
        return limits[i];
    }
    
    public static BoardManager getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new BoardManager(context);
        }
        return instance;
    }
    
    // scrambles a new board until it differs from the solution
    private int[][] generate(int i, int j, int k)
    {
    	int blank[][] = null;
        boolean matchesSolution = false;
        do{
        	blank = new int[i][j];
	        solution = new int[i][j];
	        // The target is all 2s when there are more than two states and all 0s otherwise.
	        if(k > 2)
	        {
	            for(int row = 0; row < i; row++)
	            {
	                for(int col = 0; col < j; col++)
	                {
	                    solution[row][col] = 2;
	                }
	
	            }
	        }
	        // Generated boards get zeroed star scores; only loadBoard sets real thresholds.
	        starScores = new int[3];
	        board = BoardScrambler.scramble(i, j, k);
	        matchesSolution = true;
	        for(int row = 0; row < i; row++)
	        {
	            for(int col = 0; col < j; col++)
	            {
	                if(board[row][col] != solution[row][col])
	                {
	                    matchesSolution = false;
	                    break;
	                }
	            }
	        }
        }while(matchesSolution);
        return blank;
    }
    
    public static int getStateCount()
    {
        return stateCount;
    }
    
    public final void loadBoard(int mode, int level)
    {
        String parts[] = new String[0];
        switch(mode)
        {
        case 1:
	        // mode 1 is the 3x3 set and mode 2 the 4x4 set. Any other value leaves parts empty, and
	        // parts[0] below throws.
	        parts = boards3x3[level].split(";");
	        stateCount = 2;
	        break;
	
        case 2:
	        parts = boards4x4[level].split(";");
	        stateCount = 2;
	        break;
        }
        // Each level line reads "rows,cols;board digits;solution digits;base score", with one
        // digit per cell in row-major order, so cell values run 0 to 9.
        int rows = Integer.parseInt(parts[0].split(",")[0]);
        int cols = Integer.parseInt(parts[0].split(",")[1]);
        board = new int[rows][cols];
        for(int row = 0; row < rows; row++)
        {
            for(int col = 0; col < cols; col++)
            {
                board[row][col] = Integer.parseInt(parts[1].charAt(row * cols + col) + "");
            }
        }
        solution = new int[rows][cols];
        for(int row = 0; row < rows; row++)
        {
            for(int col = 0; col < cols; col++)
            {
                solution[row][col] = Integer.parseInt(parts[2].charAt(row * cols + col) + "");
            }
        }
        // Star thresholds are base, twice base and four times base; base 5 gives 5, 10 and 20.
        int base = Integer.parseInt(parts[3]);
        starScores = (new int[] {
            base, base * 2, base * 4
        });
    }
    
    public final int[][] getBoard()
    {
        return board;
    }
    
    public final void generateLevel(int level)
    {
        // A level gives side level / 6 + 3 and level % 6 + 2 states. For example, level 7 gives a
        // 4x4 board with 3 states.
        stateCount = level % 6 + 2;
        int side = level / 6 + 3;
        generate(side, side, level % 6 + 2);
    }
    
    public final int[][] getSolution()
    {
        return solution;
    }
    
    public final void generateRandom(int i)
    {
        int chosen = 0;
        byte level = 0;
        // The argument picks a band: up to 5 is band 0, 6 to 20 band 1, and so on up to band 9
        // past 280. For example, 25 falls in band 2.
        if(i <= 5)
        {
            level = 0;
		} else
		if(i <= 20)
		{
		    level = 1;
		} else
		if(i <= 35)
		{
		    level = 2;
		} else
		if(i <= 60)
		{
		    level = 3;
		} else
		if(i <= 90)
		{
		    level = 4;
		} else
		if(i <= 130)
		{
		    level = 5;
		} else
		if(i <= 180)
		{
		    level = 6;
		} else
		if(i <= 230)
		{
		    level = 7;
		} else
		if(i <= 280)
		{
		    level = 8;
		} else
		{
		    level = 9;
		}
        float roll = random.nextFloat();
        // Walks the band's row, adding chances until the roll falls below the running total. With
        // roll 0.5 in band 0, 0.45 is passed and 0.55 picks level 1, a 3x3 board with 3 states. If
        // the row ends first, level 0 stays chosen.
        if(level < probabilities.length)
        {
            float cumulative = 0.0F;
            int index = 0;
            do
            {
                if(index >= probabilities[level].length)
                {
                    break;
                }
                cumulative += probabilities[level][index];
                if(roll < cumulative)
                {
                    chosen = index;
                    break;
                }
                index++;
            } while(true);
        } else
        {
            // Band 9 has no row, so any of the 36 levels is drawn with equal chance.
            chosen = random.nextInt(36);
        }
        stateCount = chosen % 6 + 2;
        generate(chosen / 6 + 3, chosen / 6 + 3, chosen % 6 + 2);
    }
    
    public final int[] getStarScores()
    {
        return starScores;
    }
  
}
