/*
 * Holds the player's progress in three blocks: 0 for the quick game, 1 for 3x3 levels and 2 for
 * 4x4 levels. Each block has a states array with one entry per level and a flags array marking
 * unlocked levels, and a best time-attack score is kept as well. Each block is stored in its own
 * file as one digit per level. The singleton reads all files on creation and save writes them
 * back; an unreadable file is rewritten as all zeros with only the first level unlocked.
 */
package es.dalnevia.switchit.board;

import android.content.Context;
import android.util.Log;

import es.dalnevia.storage.FileStorage;

public final class GameProgress
{
    private static GameProgress instance;
    public Context context;
    public boolean lightFlags[];
    public int lightStates[];
    public boolean lights4x4Flags[];
    public int lights4x4States[];
    public boolean quickGameFlags[];
    public int quickGameStates[];
    public int timeAttackScore;
    
    private GameProgress(Context context)
    {
        timeAttackScore = 0;
        this.context = context;
        try
        {
            // getLimit reads a static table, so these getInstance calls only make sure the board
            // manager exists; the arrays get 98 and 518 entries.
            BoardManager.getInstance(context);
            lightFlags = new boolean[BoardManager.getLimit(1)];
            BoardManager.getInstance(context);
            lightStates = new int[BoardManager.getLimit(1)];
            BoardManager.getInstance(context);
            lights4x4Flags = new boolean[BoardManager.getLimit(2)];
            BoardManager.getInstance(context);
            lights4x4States = new int[BoardManager.getLimit(2)];
            quickGameFlags = new boolean[36];
            quickGameStates = new int[36];
            loadLights();
            load4x4Lights();
            try
            {
                // If the time-attack file is missing or not a number, it is rewritten as "0" and
                // the score stays 0.
                timeAttackScore = Integer.parseInt(FileStorage.readFile(context, "timmerattack.cfg").trim());
            }
            catch(Exception exception1)
            {
                FileStorage.writeFile(context, "timmerattack.cfg", "0");
            }
            try
            {
                loadQuickGame(FileStorage.readFile(context, "partidaRapida.cfg"));
            }
            catch(Exception exception2)
            {
                resetFile("partidaRapida.cfg", quickGameStates, quickGameFlags);
            }
        }
        catch(Exception exception)
        {
            Log.e(getClass().getName(), "Exception in MapManager()", exception);
        }
    }
    
    public static GameProgress getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new GameProgress(context);
        }
        return instance;
    }
    /**
     * decodeState reads one character per entry, so stored states must stay between 0 and 9 to
     * read back correctly.
     */
    private static String encodeState(int states[])
    {
        String s = "";
        for(int i = 0; i < states.length; i++)
        {
            s = s + Integer.toString(states[i]);
        }

        return s;
    }
    
    /**
     * Unlocks every level with a positive state plus the first level still at 0, so "2100…"
     * unlocks levels 0, 1 and 2. Flags are only set, never cleared. A string shorter than the
     * array throws, which the loaders handle by resetting.
     */
    private static void decodeState(String s, int states[], boolean flags[])
    {
        boolean firstZeroUnlocked = false;
        for(int i = 0; i < states.length; i++)
        {
            states[i] = Integer.valueOf("" + s.charAt(i));
            if(states[i] > 0)
            {
                flags[i] = true;
                continue;
            }
            if(!firstZeroUnlocked)
            {
                firstZeroUnlocked = true;
                flags[i] = true;
            }
        }
    }
    
    public final void load4x4Lights()
    {
        try
        {
            decodeState(FileStorage.readFile(context, "luces4x4.cfg"), lights4x4States, lights4x4Flags);
        }
        catch(Exception exception)
        {
            resetFile("luces4x4.cfg", lights4x4States, lights4x4Flags);
        }
    }
    
    public final void save(int block)
    {
        // Cases fall through: block 0 writes all three files, block 1 the 3x3 and 4x4 files, and
        // block 2 only the 4x4 file. Any other value writes nothing.
        switch(block)
        {
        case 0:
            FileStorage.writeFile(context, "partidaRapida.cfg", encodeState(quickGameStates));

        case 1:
            FileStorage.writeFile(context, "luces.cfg", encodeState(lightStates));

        case 2:
            FileStorage.writeFile(context, "luces4x4.cfg", encodeState(lights4x4States));
            break;
        }
    }
    
    /**
     * The 36 quick-game levels form a 6x6 grid with level 0 always unlocked. A solved level
     * unlocks itself, the next level in its row and the first level of the next row, so solving
     * level 7 unlocks 8 and 12.
     */
    public final void loadQuickGame(String s)
    {
        int i = 0;
        int j = quickGameFlags.length;
        for(quickGameFlags[0] = true; i < j; i++)
        {
            quickGameStates[i] = Integer.valueOf("" + s.charAt(i));
            if(quickGameStates[i] > 0)
            {
                quickGameFlags[i] = true;
                if(i / 6 < 5)
                {
                    quickGameFlags[6 * (i / 6 + 1)] = true;
                }
                if(i % 6 < 5)
                {
                    quickGameFlags[i + 1] = true;
                }
            }
        }

    }
    
    public final void resetFile(String filename, int[] states, boolean[] flags)
    {
        int categoryCount = states.length;
        for(int i = 0; i < categoryCount; i++)
        {
            states[i] = 0;
            flags[i] = false;
        }
        // After a reset, only the first level is unlocked and the file holds one 0 per level.
        flags[0] = true;
        FileStorage.writeFile(context, filename, encodeState(states));
    }
    
    public final void loadLights()
    {
        try
        {
            decodeState(FileStorage.readFile(context, "luces.cfg"), lightStates, lightFlags);
        }
        catch(Exception exception)
        {
            resetFile("luces.cfg", lightStates, lightFlags);
        }
    }
    
    /**
     * Any block other than 0, 1 or 2 returns null, and getStates does the same.
     */
    public final boolean[] getFlags(int block)
    {
        boolean flags[] = null;
        switch(block)
        {
        case 0:
            flags = quickGameFlags;
            break;

        case 1:
            flags = lightFlags;
            break;

        case 2:
            flags = lights4x4Flags;
            break;
        }
        return flags;
    }
    
    public final int[] getStates(int block)
    {
        int states[] = null;
        switch(block)
        {
        case 0:
            states = quickGameStates;
            break;

        case 1:
            states = lightStates;
            break;

        case 2:
            states = lights4x4States;
            break;
        }
        return states;
    }
}
