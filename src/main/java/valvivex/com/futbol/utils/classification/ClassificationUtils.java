/*
 * Fetches a standings page with Jsoup, allowing 10 seconds, and maps table rows to Classification
 * objects that hold position, team and points as text. If the fetch fails, the method logs the
 * error and returns null, which callers read as a download failure. An empty list means that no
 * row matched.
 */
package valvivex.com.futbol.utils.classification;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import valvivex.com.futbol.model.Classification;

public class ClassificationUtils {
	
	private static final String tag = "ClassificationUtils";

	public static ArrayList<Classification> parseSite(String url) 
	{
		ArrayList<Classification> classificationArray = null;
		
		try 
		{
			Document doc = Jsoup.connect(url).timeout(10000).get();
			// ":gt(1)" skips the first two rows of each tbody (sibling index 0 and 1), so the row
			// at index 2 is the first one kept, and ":lt(1000)" caps the index.
			Elements resultElements = doc.select("table").select("tbody tr:gt(1):lt(1000)");
			
			classificationArray = new ArrayList<Classification>();
						
			for (int k = 0; k < resultElements.size(); k++)
			{
				Element row = resultElements.get(k);
				
				// Only rows with exactly four cells are read, and cell 0 is left unused.
				if (row.children() != null && row.children().size() == 4)
				{
					String position = row.child(1).text();
					String team = row.child(2).text();
					String points = row.child(3).text();
					
				    Classification classification = new Classification();
					classification.setPosition(position);
					classification.setTeam(team);
					classification.setPoints(points);
					
					classificationArray.add(classification);
				}	
			}
		} 
		catch (IOException e) 
		{
			Log.e(tag, "Error de entrada salida.");
		} 
		catch (Exception e) 
		{
			Log.e(tag, "Error: " + e.getCause(), e);
		}
		
		return classificationArray;
	}
}
