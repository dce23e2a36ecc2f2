package es.dalnevia.switchit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.BoardScrambler;
import es.dalnevia.switchit.cache.SoundSettings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main portion of the game. Handles user actions and creates/loads boards.
 * 
 */
public class GameActivity extends Activity {
	
	/**
	 * User preferences, read in onResume.
	 */
	private boolean vibrateOn;
	private boolean soundOn;
	
	private static Vibrator vibrator;
	
	private static SoundSettings soundPlayer;
	
	private static int clickSoundId;
	
	/** 
	 * Initial, target and current state of the board.
	 */
	private int[][] initialBoard = null;
	private int[][] finalBoard = null;
	private int[][] currentBoard = null;
	
	/**
	 * Level number.
	 */
	private int level;
	
	/** 
	 * Number of states each light of the board can take.
	 */
	private int stateCount;
	
	/**
	 * How many moves the user has done so far. Starts at 0.
	 */
	private int moveCount;
	
	/**
	 * How many points the user has got so far. Starts at 0.
	 */
	private int pointCount;
	
	/**
	 * How many seconds the user has left in time attack. Starts at 20.
	 */
	int timeLeft;
	
	/**
	 * The game mode (-1 is time attack).
	 */
	private int mode;
	
	/**
	 * The best medal obtained on this level.
	 */
	private int bestMedal;
	
	/**
	 * The view that displays the game so far.
	 */
	static VistaJuego boardView;
	
	/** The number of moves the user can take to receive each medal. */
	private int[] medalThresholds = null;
	
	private AdView adView;
	
	
	int stepsLeft = 3;
	int timerLevel = 0;
	boolean busy = false;
	boolean paused;
	
	
	
	//////////////////////////////////////////////////////////////////////
	// Métodos de instancia ( Public y Privates)
	///////////////////////////////////////////////////////////////////////
	
	/**
	 * Load the board at hand.
	 * 
	 * @param level
	 */
	private void loadLevel(int level) {
		
		BoardManager.getInstance(getApplicationContext()).generateRandom(level);
		
		initialBoard = BoardManager.getInstance(getApplicationContext()).getBoard();
		
		currentBoard = copyBoard(initialBoard);
		
		finalBoard = BoardManager.getInstance(getApplicationContext()).getSolution();
		
		medalThresholds = BoardManager.getInstance(getApplicationContext()).getStarScores();
		
		BoardManager.getInstance(getApplicationContext());
		// stateCount is taken from getStateCount, the number of states per light.
		stateCount = BoardManager.getStateCount();
		
	}
	
	/**
	 * Make a copy of the given 2D array.
	 * 
	 * @param board The board (will not be modified).
	 * @return The copy.
	 */
	private static int[][] copyBoard(int[][] board) {
		
		// Assumes a rectangular, non-empty board; board[0] throws on an empty array.
		int[][] copy = new int[board.length][board[0].length];
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[0].length; col++) {
				copy[row][col] = board[row][col];
			}
		}
		return copy;
		
	}
	
	/**
	 * Show a dialog when user is has completed a board.
	 */
	final void showResultDialog() {
		
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setCancelable(false);
		b.setNegativeButton(getResources().getString(R.string.AcceptSavedDialogOkBtn), new RestartDialogListener(this));

		// Time attack shows no medal icon.
		if (mode != -1) {

			// Poner la medalla según el resultado:

			switch (medalIndex()) {
			case 1:
				b.setIcon(R.drawable.medallaorocentrada);
				break;
			case 2:
				b.setIcon(R.drawable.medallaplatacentrada);
				break;
			case 3:
				b.setIcon(R.drawable.medallabroncecentrada);
				break;
			}

		}

		// Poner el mensaje.

		// Si obtuvo medalla poner mensaje de ganador, sino poner mensaje de
		// perdedor:

		if (medalIndex() > 0 && mode != -1) {

			// Si obtuvo medalla.

			b.setTitle(getResources().getString(
					R.string.TituloDiagFinPartidaGanada));

			b.setMessage(String.format(getResources().getString(
					R.string.MsgDiagFinPartidaGanada), moveCount));

		} else {

			// Si no obtuvo medalla o se juega contrarreloj.

			b.setTitle(getResources().getString(
					R.string.TituloDiagFinPartidaPerdida));

			if (mode == -1) {
				b.setMessage(String.format(getResources().getString(
						R.string.MsgDiagFinPartidaTimeAttack), "" + pointCount,
						"" + timerLevel));
			} else {
				// Tells the player the move count needed for bronze.
				b.setMessage(String.format(getResources().getString(
						R.string.MsgDiagFinPartidaPerdida),
						medalThresholds[2] + 1));
			}

		}

		// Si obtuvo medalla de oro poner solo OK al cerrar sino poner OK /
		// Reintentar:

		if (medalIndex() != 1 && mode != -1) {

			b.setPositiveButton(getResources().getString(R.string.BtnReplay),
					new ContinueDialogListener(this));

		}

		b.show();

	}
	
	/**
	 * Gives the medal obtained with the current number of moves: gold (1), silver (2), bronze (3) or none (0).
	 * 
	 * @return
	 */
	private int medalIndex()
	{
		// Modes other than 0 grade by thresholds, which are ascending: gold, silver, bronze.
		// Example: thresholds {5,8,12} and 9 moves give bronze (3).
		if (mode != 0)
		{
			
			if (moveCount <= medalThresholds[0])
			{
				return 1;
			}
			
		}
		else
		{
			// En el modo 0 siempre se obtiene la medalla de oro.
			return 1;
		}
		
		if (moveCount <= medalThresholds[1])
		{
			return 2;
		}
		else if (moveCount <= medalThresholds[2]) 
		{
			return 3;
		}
		
		return 0;		
		
	}
	
	//////////////////////////////////////////////////////////////////////
	// Métodos Public
	///////////////////////////////////////////////////////////////////////
	
	/**
	 * Reset the board to its original state (before the user played it).
	 */
	public final void resetBoard() {
		
		// The vibrator may be absent on some devices, hence the null check.
		if (vibrateOn && vibrator != null) {
	        	
			vibrator.vibrate(75);
	        
	    }
		
		moveCount = 0;
		// The view receives the fresh copy; passing initialBoard itself would let moves change the
		// starting state.
		currentBoard = copyBoard(initialBoard);
		boardView.setBoard(initialBoard, finalBoard, currentBoard, moveCount, pointCount, stateCount, medalThresholds);
		if (mode == -1) {
			boardView.setEtiqNumerica(timeLeft);
			boardView.invalidate();
		}
		
	}
	
	/**
	 * Called when a cell is pressed: toggles it on the board and checks whether the board is solved.
	 * 
	 * @param row 1st
	 * @param col 2nd
	 */
	public final void onCellPressed(int row, int col) {
		
		int solved;
		
		// A cell press means that the user has done a move.
		moveCount += 1;
		
		// Toggle the cell in the board model.
		BoardScrambler.toggleCell(row, col, currentBoard, stateCount);
		
		
		// Mostrar los movimientos fuera del modo contrarreloj:
		
		if (mode != -1) {
			
			boardView.setEtiqNumerica(moveCount);
			
		}
		
		// Sonido al tocar la celda:
		
		if (soundOn) {

			soundPlayer.soundPool.play(clickSoundId, soundPlayer.effectVolume, soundPlayer.alarmVolume, 1, 0, 1f);
			
		}

		// Vibracion al tocar la celda:
		
		if (vibrateOn && vibrator != null) {
	        	
			vibrator.vibrate(75);
	        
	    }
		
		// Trigger a re-drawing of the board.
		boardView.invalidate();
		
		// Check if the board has been solved.
        solved = 1;
        // Both loops stop at the first mismatch.
        for (int i = 0; i < currentBoard.length && solved == 1; i++) {
        	for (int j = 0; j < currentBoard[0].length && solved == 1; j++) {
        		if (currentBoard[i][j] != finalBoard[i][j]) solved = 0;
        	}
        }
        
        if (solved == 1) {
        	
        	if (medalIndex() != 0) {
        		
        		// Keeps the best medal, which is the smallest non-zero index.
        		if (bestMedal != 0) {

        			bestMedal = Math.min(medalIndex(), bestMedal);

        		} else {

        			bestMedal = medalIndex();

        		}
        		
        	}
        	
        	// En contrarreloj se carga el siguiente tablero:
        	
        	if (mode != -1) {
        		
        		showResultDialog();
	        	
        	} else {
        		
        		timerLevel++;
        		// Points scale with board size, e.g. 2 states on a 3x3 board give 18 points and 9
        		// extra seconds.
        		pointCount += (stateCount * initialBoard.length * initialBoard[0].length);
        		timeLeft = (int) (timeLeft + (stateCount * initialBoard.length * initialBoard[0].length/2f)); 
        		loadLevel(timerLevel);
        		boardView.setEtiqPuntos(pointCount);
        		resetBoard();
        		// Resets the three-step countdown for the next board before starting a new timer
        		// task.
        		stepsLeft = 3;
        		boardView.setEtiqNumerica(timeLeft);
        		boardView.setGameOver(true, timerLevel, stepsLeft);
        		boardView.invalidate();
        		busy = true;
        		new es.dalnevia.switchit.CountdownTask(this).execute((Void) null);
        		
        	}
        	
        }
        
	}
	
	/**
	 * Finish the level. In time attack mode, if isChoice is set, ask the user for confirmation before leaving.
	 * 
	 * @param isChoice
	 */
	public final void finishLevel(boolean isChoice) {
		
		if (vibrateOn && vibrator != null) {
        	
			vibrator.vibrate(75);
        	
        }
		
		if (mode == -1) {
			
			// In time attack the result code is the score, which ActivityGridSeleccion treats as a
			// positive result.
			setResult(pointCount);
			
			if (isChoice) {
				
				showDialog(0);
				
			} else {
			
				finish();
				
			}
			
		} else {
			
			// Mode 0 always reports 1 unless the player chose to leave.
			if (isChoice || mode != 0) {
				
				setResult(bestMedal);
				
			} else {
				
				setResult(1);
				
			}
			
			finish();
			
		}
		
	}
	
	/**
	 * Keeps the board view's time and points labels in step with the activity.
	 */
	static void updateDisplay(GameActivity ac) {
		
		boardView.setEtiqNumerica(ac.timeLeft);
		boardView.setEtiqPuntos(ac.pointCount);
		
	}
	
	/**
	 * Clears busy so that TickCounterTask ticks again after a countdown.
	 */
	static void prepareTickCounter(GameActivity ac) {
		
		ac.busy = false;
		
	}
	
	/**
	 * Returns the game mode.
	 * 
	 * @return
	 */
	public final int getMode() {
		
		return mode;
		
	}
	
	//////////////////////////////////////////////////////////////////////
	// Métodos Override
	///////////////////////////////////////////////////////////////////////
	
	@Override
	public void onBackPressed() {
		
		finishLevel(true);
		
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        
        // Mantiene la pantalla siempre encendida.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Ini sound:

		soundPlayer = new SoundSettings(getApplicationContext());
        // The sound loads asynchronously; a tap before loading ends may play nothing.
        clickSoundId = soundPlayer.soundPool.load(soundPlayer.context, R.raw.clickbombilla, 1);
        
        // Set volume controls for multimedia key presses:
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
       
        // Fin sound.
        
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        
        // Get the level number and mode from the intent.
        
        Bundle b = getIntent().getExtras();
        level = b.getInt("paramNumLevel");
        mode = b.getInt("paramModo");
        
        // Mode 0 generates a level, -1 starts random boards from 0, any other mode loads a stored
        // board for that block.
        if (mode == 0) {
			
			BoardManager.getInstance(getApplicationContext()).generateLevel(level);
			
			initialBoard = BoardManager.getInstance(getApplicationContext()).getBoard();
			currentBoard = copyBoard(initialBoard);
			finalBoard = BoardManager.getInstance(getApplicationContext()).getSolution();
			medalThresholds = BoardManager.getInstance(getApplicationContext()).getStarScores();
			BoardManager.getInstance(getApplicationContext());
			stateCount = BoardManager.getStateCount();
        
        } else if (mode == -1) {
        
        	pointCount = 0;
        	timerLevel = 0;
        	timeLeft = 20;
			loadLevel(timerLevel);

        } else {
			BoardManager.getInstance(getApplicationContext()).loadBoard(mode, level);
			
			initialBoard = BoardManager.getInstance(getApplicationContext()).getBoard();
			currentBoard = copyBoard(initialBoard);
			finalBoard = BoardManager.getInstance(getApplicationContext()).getSolution();
			medalThresholds = BoardManager.getInstance(getApplicationContext()).getStarScores();
			BoardManager.getInstance(getApplicationContext());
			stateCount = BoardManager.getStateCount();
        }
        
        setContentView(R.layout.game_layout);
        
        // Create the adView.
    	
    	adView = new AdView(this, AdSize.BANNER, getResources().getString(R.string.adMobMediationId));
    	
    	// Lookup the LinearLayout that holds the ad.
    	
    	LinearLayout layout = findViewById(R.id.layoutPubli);
    	
    	// Add the adView to it.
    	
    	layout.addView(adView);
    	
    	// Initiate a generic request to load it with an ad.
    	
    	adView.loadAd(new AdRequest());
    	
		boardView = findViewById(R.id.vistaJuego);
        
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		
    	Dialog dialog;
    	AlertDialog.Builder builder;
    	
    	dialog = null;
    	
        switch(id) {
        
        	case 0:
        		
        		builder = new AlertDialog.Builder(this);
        		builder.setCancelable(false);
        		builder.setTitle(R.string.dialogConfirmarSalirTitulo);
        		builder.setMessage(R.string.dialogConfirmarSalirMensaje);
        		builder.setPositiveButton(android.R.string.ok, new ExitDialogListener(this));
        		builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
        		dialog = builder.create();
        		
        		break;
        		
        }
        
        return dialog;
        
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, 0, 0, R.string.MenuOpciones);
		menu.add(0, 1, 0, R.string.MenuReiniciar);
		menu.add(0, 2, 0, R.string.MenuSalir);
		
		return true;
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// Destroy the AdView.
		
		adView.destroy();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		
		switch (aItem.getItemId()) {
		
			case 0:
				
				startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
				
				break;
			
			case 1:
			
				resetBoard();
				
				break;
				
			case 2:
			
				finishLevel(true);
				
				break;
				
			default:
				
				return false;
				
		}
		
		return true;
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		paused = true;
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		int numRows;
		int numCols;
		
		numRows = savedInstanceState.getInt("paramNumFilas");
		numCols = savedInstanceState.getInt("paramNumCols");
		
		stateCount = savedInstanceState.getInt("paramNumEstadosLuces");
		String current = savedInstanceState.getString("paramTableroActual");
		String initial = savedInstanceState.getString("paramTableroInicial");
		String objetivo = savedInstanceState.getString("paramTableroFinal");
		
		currentBoard = new int[numRows][numCols];
		initialBoard = new int[numRows][numCols];
		finalBoard = new int[numRows][numCols];
		
		for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numCols; col++) {
				// Each cell is saved as one character, so this only round-trips values 0 to 9.
				currentBoard[row][col] = Integer.parseInt("" + current.charAt(row*currentBoard[0].length + col));
				initialBoard[row][col] = Integer.parseInt("" + initial.charAt(row*initialBoard[0].length + col));
				finalBoard[row][col] = Integer.parseInt("" + objetivo.charAt(row*finalBoard[0].length + col));
			}
		}
		
		moveCount = savedInstanceState.getInt("paramNumMovs");
		pointCount = savedInstanceState.getInt("paramNumPuntos");
		
		timeLeft = savedInstanceState.getInt("paramNumTiempo");
		
		bestMedal = savedInstanceState.getInt("paramUltMedallaGanada");
		
		// medalThresholds is not saved, so after recreation it holds whatever onCreate loaded.
		boardView.setBoard(initialBoard, finalBoard, currentBoard, moveCount, pointCount, stateCount, medalThresholds);
		
		timerLevel = savedInstanceState.getInt("paramNumNivelTimerAttack");
		
		if (mode == -1) {
			
			boardView.setEtiqNumerica(timeLeft);
			boardView.invalidate();
			
		}
		
		// The base call comes last, after the fields are rebuilt.
		super.onRestoreInstanceState(savedInstanceState);
		
	}
	
	@Override
	protected void onResume() {
		
		SharedPreferences preferences;
		
		super.onResume();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		soundOn = preferences.getBoolean(getResources().getString(R.string.soundOnKey), true);
		vibrateOn = preferences.getBoolean(getResources().getString(R.string.vibradorOnKey), true);
		boolean ayudaOn = preferences.getBoolean(getResources().getString(R.string.ayudaOnKey), false);
		boolean ghostOn = preferences.getBoolean(getResources().getString(R.string.ghostOnKey), true);
		
		// Update the view with the user preferences:
		
		boardView.setDisplayOptions(ayudaOn, ghostOn);
		boardView.setBoard(initialBoard, finalBoard, currentBoard, moveCount, pointCount, stateCount, medalThresholds);
		
		if (mode == -1) {
			
			paused = false;
			stepsLeft = 3;
			boardView.setGameOver(true, timerLevel, stepsLeft);
			boardView.setEtiqNumerica(timeLeft);
			boardView.invalidate();
			// Every resume starts a new countdown; the previous task's loop exits once paused was
			// set in onPause.
			new es.dalnevia.switchit.CountdownTask(this).execute((Void) null);
			
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		
		String currentLevel = "";
		String initialLevel = "";
		String objetivoLevel = "";
		
		// Tamaño del nivel:
		
		savedInstanceState.putInt("paramNumFilas", initialBoard.length);
		savedInstanceState.putInt("paramNumCols", initialBoard[0].length);
		// The row and column counts are needed to split the flattened strings back into 2D arrays.
		savedInstanceState.putInt("paramNumEstadosLuces", stateCount);
		
		// Todos los valores 2D se guardan en un solo string:
		// Copio el tablero actual a un único string:
		
		if (currentBoard != null) {
			
			for (int row = 0; row < currentBoard.length; row++) { 
				
				for (int col = 0; col < currentBoard[0].length; col++) {
					
					// Concatenated in row-major order; multi-digit values would break the
					// one-char-per-cell parse.
					currentLevel += currentBoard[row][col];
					
				}
				
			}
			
		}
		
		savedInstanceState.putString("paramTableroActual", currentLevel);
		
		for (int row = 0; row < initialBoard.length; row++) {
			
			for (int col = 0; col < initialBoard[0].length; col++) {
				
				initialLevel += initialBoard[row][col];
				
			}
			
		}
		
		savedInstanceState.putString("paramTableroInicial", initialLevel);
		
		for (int row = 0; row < finalBoard.length; row++) {
			
			for (int col = 0; col < finalBoard[0].length; col++) {
				
				objetivoLevel += finalBoard[row][col];
				
			}
			
		}
		
		savedInstanceState.putString("paramTableroFinal", objetivoLevel);
		
		// Movimientos hasta ahora:
		
		savedInstanceState.putInt("paramNumMovs", moveCount);
		
		// Ultima medalla ganada:
		
		savedInstanceState.putInt("paramUltMedallaGanada", bestMedal);
		
		savedInstanceState.putInt("paramNumPuntos", pointCount);
		
		// Tiempo que queda (solo en TimerAttack):
		
		savedInstanceState.putInt("paramNumTiempo", timeLeft);
		
		// Nivel alcanzado en el modo contrarreloj:
		
		savedInstanceState.putInt("paramNumNivelTimerAttack", timerLevel);
		
		super.onSaveInstanceState(savedInstanceState);
		
	}
	
	//////////////////////////////////////////////////////////////////////
	// Clases Private
	///////////////////////////////////////////////////////////////////////
	
	/*
	 * 
	 * CountdownTask lleva la cuenta atrás del modo contrarreloj.
	 *
	 */
	
	private class CountdownTask extends AsyncTask <Void, Integer, Void> {
		
		@Override
		protected Void doInBackground(Void... args) {
			
			Timer timerApp;
			TimerTask timerTask;
			if (mode == -1) {
				
				timerApp = new Timer();
				timerTask = new TimerTask() {
					
					@Override
					public void run() {
						
						publishProgress(1);
						
					}
					
				};
				
				// Ticks every second on the timer thread; publishProgress routes each tick to
				// onProgressUpdate on the UI thread.
				timerApp.scheduleAtFixedRate(timerTask, 1000, 1000);
				
				// Polls until paused, out of time or cancelled, then cancels the timer; timeLeft is
				// changed on the UI thread.
				do {
					
					try {
						
						Thread.sleep(1);
						
					} catch (InterruptedException e) {
					
						e.printStackTrace();
						
					}
					
				} while (!paused && timeLeft > 0 && !isCancelled());
				
				timerTask.cancel();
				timerApp.cancel();
				
			}
			
			return null;
			
		}
		
		@Override
		protected void onProgressUpdate(Integer... fakeIntArray) {
			
			// Clamped at 0 so the label never goes negative.
			timeLeft--;
			if (timeLeft <= 0) {
				timeLeft = 0;
			}
			boardView.setEtiqNumerica(timeLeft);
			boardView.invalidate();
			boardView.requestFocus();
			if (timeLeft == 0 && !paused) {
				stepsLeft--;
				boardView.setGameOver(true, timerLevel, stepsLeft);
				boardView.invalidate();
				boardView.requestFocus();
				// After three expirations the game ends; otherwise this task ends and the timer
				// restarts with 20 seconds.
				if (stepsLeft <= 0) {
				
					finishLevel(false);
					
				} else {
					
					cancel(false);
					new es.dalnevia.switchit.CountdownTask(GameActivity.this).execute((Void) null);
					timeLeft = 20;
					
				}
				
			}
			
		}
		
	}

}
