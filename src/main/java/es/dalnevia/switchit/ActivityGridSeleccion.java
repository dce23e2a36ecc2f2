package es.dalnevia.switchit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import es.dalnevia.storage.BaseGameActivity;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;
import es.dalnevia.votanos.VotanosFlag;

/**
 * 
 *         Pantalla que se muestra cuando se quiere elegir un nivel dentro
 *         del bloque seleccionado. Consta de una rejilla de 5 columnas.
 * 
 */
public class ActivityGridSeleccion extends BaseGameActivity {

	/** Numero seleccionado para poder volver de juego con onActivityResult */
	static int selectedIndex;

	/**
	 * Estado de las celdas de la rejilla: cerrado (false) o abierto(true)
	 */
	static boolean[] revealed;

	/** Numero del bloque de niveles seleccionado */
	static int blockIndex;

	private static GridView gridView;

	/** Resultado numerico de las celdas: 0 si aún no se ha completado */
	private static int[] values;

	/*
	 * 
	 * refreshCells es el método encargado de actualizar el estado y apariencia de todas
	 * las celdas de la GridView para que si se ha modificado el estado ("values") de alguna de
	 * sus celdas se vea reflejado en la pantalla.
	 * 
	 */
	
	private void refreshCells() {

		// The cell count comes from the saved flags array, so block size follows the stored
		// progress.
		int cellCount = revealed.length;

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

		blockIndex = savedInstanceState.getInt("bloqueSeleccionado");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Save UI state changes to the savedInstanceState.

		outState.putInt("TableroElegido", selectedIndex);

		outState.putInt("bloqueSeleccionado", blockIndex);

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

		// Bloque recibido por parametro:

		Bundle extras = getIntent().getExtras();

		// Throws if the launching intent carries no extras.
		blockIndex = extras.getInt("bloqueSeleccionado");
		
		// Cargar el progreso guardado:
		
		revealed = GameProgress.getInstance(getApplicationContext()).getFlags(blockIndex);
		values = GameProgress.getInstance(getApplicationContext()).getStates(blockIndex);
		
		// Cargar layout:
		
		setContentView(R.layout.layoutgridseleccion);

		TextView textView = findViewById(R.id.selectionText);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/256_bytes.ttf");

		textView.setTypeface(font);

		gridView = findViewById(R.id.gridView);

		gridView.setNumColumns(5);
		
		DrawableCache.getInstance(getApplicationContext());
		gridView.setBackgroundDrawable(DrawableCache.drawables[0]);

		gridView.setAdapter(new LevelGridAdapter(getApplicationContext(),
				revealed.length, revealed, values));

		gridView.setOnItemClickListener(new SelectionGridItemClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Revisar el resultado:

		if ((requestCode == 2) && (resultCode > 0)) {

			// Se ha realizado un cambio al volver:

			if ((values[selectedIndex] > resultCode)
					|| (values[selectedIndex] == 0)) {

				// Si se ha obtenido un resultado mejor o se ha jugado por
				// primera vez:

				// Para trabajar mas fácilmente con el número de celdas:

				int cellCount = revealed.length;

				switch (blockIndex) {

				case 1:
					
					// The prompt checks !revealed of the next level, so it fires only the first
					// time that level is cleared.
					if ((selectedIndex == 49) && (!revealed[50]) && (!VotanosFlag.isVotanosAccepted(getApplicationContext()))) {
						
						showDialog(1);
						
					} else if (selectedIndex == (cellCount-1) && (values[(cellCount-1)] == 0)) { // Ultimo nivel
						
						showDialog(1);
						
					}
					
					break;

				case 2:
					
					if (selectedIndex == 149 && (!revealed[150]) && (!VotanosFlag.isVotanosAccepted(getApplicationContext()))) {
						
						showDialog(1);
					
					} else if (selectedIndex == 349 && (!revealed[350]) && (!VotanosFlag.isVotanosAccepted(getApplicationContext()))) {
					
						showDialog(1);
					
					} else if (selectedIndex == (cellCount-1) && (values[(cellCount-1)] == 0)) { // Ultimo nivel
						
						showDialog(1);
						
					}

					break;

				}
				
				// Milestones fire when the following level is still locked, before it is unlocked
				// below.
				switch(blockIndex) {
				case 1:
					
					if (selectedIndex == 50) {
						if (!revealed[51]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 70) {
						if (!revealed[71]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 90) {
						if (!revealed[91]) {
							onMilestoneReached();
						}
					}
					
					break;
					
				case 2:
					
					if (selectedIndex == 60) {
						if (!revealed[61]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 120) {
						if (!revealed[121]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 180) {
						if (!revealed[181]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 240) {
						if (!revealed[241]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 300) {
						if (!revealed[301]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 360) {
						if (!revealed[361]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 420) {
						if (!revealed[421]) {
							onMilestoneReached();
						}
					} else if (selectedIndex == 480) {
						if (!revealed[481]) {
							onMilestoneReached();
						}
					}
					
					break;
					
				}
				
				// Guardar el resultado obtenido en el nivel:

				values[selectedIndex] = resultCode;
			
				// Para trabajar mas fácilmente con el número de celdas:

				cellCount = revealed.length;

				// The last level has no successor to unlock.
				if (selectedIndex != (cellCount - 1)) { // del primero al
														// penultimo
					
					revealed[selectedIndex + 1] = true;
					
				}
				
				GameProgress.getInstance(getApplicationContext()).save(blockIndex);

			}

		}

		refreshCells();
		gridView.invalidate();

	}

}
