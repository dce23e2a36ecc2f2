package es.dalnevia.switchit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import es.dalnevia.storage.BaseGameActivity;
import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;
import es.dalnevia.votanos.VotanosFlag;

/**
 * 
 *         Pantalla que se muestra cuando se quiere elegir el nivel de juego
 *         para la mecánica de juego libre. Consta de una rejilla de 6x6 celdas.
 * 
 */
public class ActivityGridJuegoLibre extends BaseGameActivity {

	private static int cellCount;
	private static int columnCount;
	private static int rowCount;

	/** Numero seleccionado para poder volver de juego con onActivityResult */
	static int selectedIndex;

	/**
	 * Estado de las celdas de la rejilla: cerrado (false) o abierto(true)
	 */
	static boolean[] revealed;

	private static GridView gridView;

	/** Estado numerico de las celdas: 0 si aún no se ha completado, 1 si se ha completado */
	private static int[] values;

	/*
	 * 
	 * refreshCells es el método encargado de actualizar el estado y apariencia de todas
	 * las celdas de la GridView para que si se ha modificado el estado ("values") de alguna de
	 * sus celdas se vea reflejado en la pantalla.
	 * 
	 */
	
	private void refreshCells() {
		
		// Walks only the attached child views; getChildAt returns null for positions not currently
		// laid out, which the null check skips.
		for (int i = 0; i < cellCount; i++) {
			
			View cellView = gridView.getChildAt(i);
			
			if (cellView != null) { 
				
				((LevelCellView) cellView).setMedal(
						getApplicationContext(),
						values[gridView.getFirstVisiblePosition() + i]);
			
				((LevelCellView) cellView).setAbierto(
						revealed[gridView.getFirstVisiblePosition() + i]);
			}
		}
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	
    	// Restore UI state from the savedInstanceState.
    	
    	selectedIndex = savedInstanceState.getInt("TableroElegido");
      
    }
 
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
   
    	// Save UI state changes to the savedInstanceState.
    	
    	outState.putInt("TableroElegido", selectedIndex);
      
    }
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		
		super.onPostCreate(savedInstanceState);

		refreshCells();
		gridView.invalidate();
		     
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Contar las celdas del juego libre (tablero 0)

		BoardManager.getInstance(getApplicationContext());
		// BoardManager.getInstance must run first so the static getLimit has its data loaded.
		cellCount = BoardManager.getLimit(0);

		// Fixed 6x6 layout; the neighbour and milestone checks in onActivityResult assume these
		// dimensions.
		columnCount = 6;
		rowCount = 6;

		// Cargar el progreso guardado:

		values = GameProgress.getInstance(getApplicationContext())
				.getStates(0);
		revealed = GameProgress.getInstance(getApplicationContext())
				.getFlags(0);

		// Cargar layout:

		setContentView(R.layout.layoutgridseleccion);

		TextView textView = findViewById(R.id.selectionText);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/256_bytes.ttf");

		textView.setTypeface(font);

		gridView = findViewById(R.id.gridView);

		// The adapter gets the same array instances, so later writes to values and revealed show
		// up after refreshCells.
		gridView.setAdapter(new LevelGridAdapter(getApplicationContext(),
				cellCount, revealed, values));

		DrawableCache.getInstance(getApplicationContext());
		gridView.setBackgroundDrawable(DrawableCache.drawables[0]);

		gridView.setOnItemClickListener(new FreeGridItemClickListener(this));

		gridView.setNumColumns(columnCount);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Revisar el resultado:
		
		if ((requestCode == 2) && (resultCode > 0)) {
			
			// Se ha realizado un cambio al volver:
			
			if ((selectedIndex == columnCount-1) && (values[columnCount-1] == 0) && (!VotanosFlag.isVotanosAccepted(getApplicationContext()))) {
				
				showDialog(1);
				
			} else if ((selectedIndex == (columnCount * (rowCount-1))) && (values[(columnCount * (rowCount-1))] == 0) && (!VotanosFlag.isVotanosAccepted(getApplicationContext()))) {
				
				showDialog(1);
				
			} else if ((selectedIndex == (cellCount-1)) && (values[(cellCount-1)] == 0)) { // Ultima celda
				
				showDialog(1);
				
			}
			
			// Each case fires only when the next cell is still unsolved, so a milestone is
			// reported once.
			switch (selectedIndex) {
			
				case 4:
					
					if (values[5] == 0) {
						
						onMilestoneReached();
						
					}
					
					break;
					
				case 9:
					
					if (values[10] == 0) {
						
						onMilestoneReached();
						
					}
					
					break;
					
				case 14:
					
					if (values[15] == 0) {
						
						onMilestoneReached();
						
					}
					
					break;
					
				case 21:
					
					if (values[22] == 0) {
						
						onMilestoneReached();
						
					}
				
					break;
					
				case 25:
					
					if (values[26] == 0) {
						
						onMilestoneReached();
						
					}
				
					break;
					
				case 32:
					
					if (values[33] == 0) {
						
						onMilestoneReached();
						
					}
				
					break;
					
				default:
				
					break;
					
			}
			
			// Free mode only marks completion; there is no score comparison.
			values[selectedIndex] = 1;
			
			// Unlocks the first cell of the next row, not the cell below: index 8 (row 1) opens
			// index 12.
			if (selectedIndex / columnCount < (rowCount-1)) {
				
				// No estoy en la fila inferior:
				
				revealed[(selectedIndex / columnCount + 1) * columnCount] = true;
				
			}
			
			// Unlocks the cell to the right unless in the last column, e.g. 11 opens nothing on
			// the right.
			if (selectedIndex % columnCount < (columnCount-1)) {
				
				// No estoy en la columna derecha:
				
				revealed[selectedIndex + 1] = true;
				
			}
			
			// Persists board 0 after both arrays are changed.
			GameProgress.getInstance(getApplicationContext()).save(0);

		}

		refreshCells();
		gridView.invalidate();
		
	}
	
}
