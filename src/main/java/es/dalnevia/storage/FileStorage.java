package es.dalnevia.storage;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lectura y escritura de texto: ficheros de assets y ficheros privados de la aplicación.
 */
public final class FileStorage
{
	/** Texto completo de un fichero de assets. */
	public static String readAsset(Context context, String assetPath) throws IOException
	{
		return readAll(context.getAssets().open(assetPath));
	}
	
	/** Texto completo de un fichero privado; lanza una excepción si no existe. */
	public static String readFile(Context context, String fileName) throws IOException
	{
		return readAll(context.openFileInput(fileName));
	}
	
	/** Escribe (reemplaza) un fichero privado; un fallo sólo se registra. */
	public static void writeFile(Context context, String fileName, String content)
	{
		try
		{
			// MODE_PRIVATE replaces any earlier content of the file instead of appending to it.
			OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try
			{
				// Encoded as UTF-8, the same charset readAll uses to read the text back.
				out.write(content.getBytes("UTF-8"));
			}
			finally
			{
				out.close();
			}
		}
		catch(IOException exception)
		{
			Log.e(FileStorage.class.getName(), "Exception in writeFile()", exception);
		}
	}
	
	/**
	 * Reads the whole stream as UTF-8 text, and closes the stream even when a read throws.
	 */
	private static String readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte buffer[] = new byte[4096];
			int count;
			// Ends at end of stream (-1); a read that returns 0 also ends the loop.
			while((count = in.read(buffer)) > 0)
			{
				bytes.write(buffer, 0, count);
			}
			return bytes.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}
}
