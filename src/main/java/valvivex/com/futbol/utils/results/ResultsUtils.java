/*
 * Fetches a match-results page with Jsoup and maps table rows to Result objects that hold the home
 * team, the score and the away team as text. As in the standings parser, a failed fetch is logged
 * and returns null rather than an empty list.
 */
package valvivex.com.futbol.utils.results;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import valvivex.com.futbol.model.Result;

public class ResultsUtils {
	
	private static final String tag = "ResultsUtils";

	public static ArrayList<Result> parseSite(String url) 
	{
		ArrayList<Result> resultArray = null;
		
		try 
		{
			Document doc = Jsoup.connect(url).timeout(10000).get();
			// ":gt(0)" drops only the first row of each tbody.
			Elements resultElements = doc.select("table").select("tbody tr:gt(0):lt(1000)");
			
			resultArray = new ArrayList<Result>();
			
			for (int k = 0; k < resultElements.size(); k++)
			{
				Element row = resultElements.get(k);
				
				// A row needs at least five cells: cell 2 is the home team, cell 3 the score and
				// cell 4 the away team, and any further cells are ignored.
				if (row.children() != null && row.children().size() >= 5)
				{
					String local = row.child(2).text();
					String visitante = row.child(4).text();
					String resultado = row.child(3).text();
					
				    Result result = new Result();
				    result.setLocal(local);
				    result.setVisitante(visitante);
				    result.setResultado(resultado);
					
					resultArray.add(result);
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
		
		return resultArray;
	}
}
