/*
 * Shows a league standings table chosen from a spinner of five competitions, with an ad banner
 * above it. Picking a competition calls initializeView, which reads the matching list cached in
 * TvDroidApplication. If that list is null, it shows a progress dialog and runs
 * ParseClassificationThread, whose onPostExecute fills the table and stores the list in the cache.
 * fillTable and the reload menu both go through refreshView to clear the old rows first. The page
 * URL is the key for every cache lookup, so the URL constants, the spinner cases and the cache
 * getters and setters must stay in step.
 */
package valvivex.com.futbol.view.classification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

import valvivex.com.futbol.R;
import valvivex.com.futbol.TvDroidApplication;
import valvivex.com.futbol.model.Classification;
import valvivex.com.futbol.utils.classification.ClassificationUtils;

public class ClassificationActivity extends Activity 
{
	/**
	 * Each URL is both the page to parse and the key that picks a cache slot in initializeView,
	 * onMenuItemSelected and onPostExecute. The comparisons use equals, so a new competition needs
	 * a branch in all three places.
	 */
	private static final String PRIMERA_DIV_CLAS = "http://www.futbolme.com/com/includes/clasificacion.asp?id=1&modo=2";
	private static final String SEGUNDA_DIV_CLAS = "http://www.futbolme.com/com/includes/clasificacion.asp?id=2&modo=2";
	private static final String PREMIER_DIV_CLAS = "http://www.futbolme.com/com/includes/clasificacion.asp?id=97&modo=2";
	private static final String SERIEA_DIV_CLAS = "http://www.futbolme.com/com/includes/clasificacion.asp?id=110&modo=2";
	private static final String BUNDESLIGA_DIV_CLAS = "http://www.futbolme.com/com/includes/clasificacion.asp?id=98&modo=2";
	
	/**
	 * The field is static, so the last choice is shared by every instance of this activity and
	 * outlives an instance being destroyed. The reload menu uses it to know which cache to clear.
	 */
	private static String SELECTED = PRIMERA_DIV_CLAS;
	
    /**
     * Holds the downloaded lists between visits, so returning to a competition redraws the table
     * without a new download.
     */
    private TvDroidApplication tvd = null;
    
    private Spinner competitionSpin = null;
    /**
     * Created in initializeView and dismissed in onPostExecute.
     */
    private ProgressDialog pd;
    private AdView adView;
    private final String ADMOB_ID = "YOUR_ADMOB_PUBLISHER_ID";
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {     
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.classification);
        
        tvd = (TvDroidApplication)getApplication();
        
        // The banner is added to the ad_classification layout, and one ad request is sent each
        // time the activity is created.
        adView = new AdView(this, AdSize.BANNER, ADMOB_ID);       
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_classification);   
        layout.addView(adView);
        adView.loadAd(new AdRequest());
        

        competitionSpin = (Spinner)findViewById(R.id.competition_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.competitions, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        competitionSpin.setAdapter(adapter);
        // Android reports a spinner's initial selection through this listener, so this
        // registration is what triggers the first load, normally at position 0.
        competitionSpin.setOnItemSelectedListener(new MyOnItemSelectedListener());
    }

	/**
	 * A selected value that matches none of the constants leaves tempList null and always leads to
	 * a download.
	 */
	private void initializeView(String selected)
	{
		ArrayList<Classification> tempList = null;
		
		if (selected.equals(PRIMERA_DIV_CLAS))
			tempList = tvd.getClassificationPrimeraList();
		else if (selected.equals(SEGUNDA_DIV_CLAS))
			tempList = tvd.getClassificationSegundaList();
		else if (selected.equals(PREMIER_DIV_CLAS))
			tempList = tvd.getClassificationPremierList();
		else if (selected.equals(SERIEA_DIV_CLAS))
			tempList = tvd.getClassificationSerieAList();
		else if (selected.equals(BUNDESLIGA_DIV_CLAS))
			tempList = tvd.getClassificationBundesligaList();
		
		// Null means the list was never downloaded or was cleared by the reload menu. An empty
		// cached list still counts as loaded and draws an empty table.
		if (tempList == null)
		{
            // The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
            // dismisses it.
            pd = ProgressDialog.show(this, "En Progreso...", "descargando listado", true, false);
			ParseClassificationThread ps = new ParseClassificationThread();
			ps.execute(selected);
		}
		else
			fillTable(tempList);
	}
	
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener 
	{    
	    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	    {
	    	if (parent.getId() == R.id.competition_spinner)
	    	{
	        	// The case order must match the entries of R.array.competitions, and any other
	        	// position falls back to the first competition. SELECTED is set before loading so
	        	// that a later reload targets the table being shown.
	        	switch (pos)
	        	{
	        		case 0:		        			
	        			SELECTED = PRIMERA_DIV_CLAS;
	        			initializeView(PRIMERA_DIV_CLAS);	        			
	        			break;
	        			
	        		case 1:	        			
	        			SELECTED = SEGUNDA_DIV_CLAS;
	        			initializeView(SEGUNDA_DIV_CLAS);
	        			break;
	        			
	        		case 2:	        			
	        			SELECTED = PREMIER_DIV_CLAS;
	        			initializeView(PREMIER_DIV_CLAS);
	        			break;
	        			
	        		case 3:	        			
	        			SELECTED = SERIEA_DIV_CLAS;
	        			initializeView(SERIEA_DIV_CLAS);
	        			break;
	        			
	        		case 4:	        			
	        			SELECTED = BUNDESLIGA_DIV_CLAS;
	        			initializeView(BUNDESLIGA_DIV_CLAS);
	        			break;
	        			
	        		default:
	        			SELECTED = PRIMERA_DIV_CLAS;
	        			initializeView(PRIMERA_DIV_CLAS);
	        			break;
	        	}
	    	}
	    }
	    
	    public void onNothingSelected(AdapterView<?> parent) 
	    {
			// Do nothing.
	    }
	}
	
	private void fillTable(ArrayList<Classification> classificationArray)
	{
	    TableLayout tl = (TableLayout)findViewById(R.id.classification_table);
	    
	    // Clears the previous competition's rows first; without this step, each selection would
	    // append its rows below the old table.
	    refreshView();
	    		
		for (Classification classification : classificationArray)
		{									
		    TableRow tr = new TableRow(this);
		    tr.setOrientation(TableRow.HORIZONTAL);
		    
		    tr.setBackgroundColor(Color.parseColor("#DFDFDF"));

		    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		    tr.setLayoutParams(params);
		    
		    TextView positionView = new TextView(this);
		    positionView.setText(classification.getPosition());
		    positionView.setTextColor(Color.parseColor("#7F7F7F"));
		    positionView.setShadowLayer(1, 1, 1, Color.parseColor("#AFFFFFFF"));
		    positionView.setPadding(5, 5, 5, 5);
		    positionView.setGravity(Gravity.CENTER);
		    positionView.setTextSize(14);
		    positionView.setBackgroundResource(R.drawable.border);
		    positionView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		    
		    TextView teamView = new TextView(this);
		    teamView.setText(classification.getTeam());
		    teamView.setTextColor(Color.parseColor("#7F7F7F"));
		    teamView.setShadowLayer(1, 1, 1, Color.parseColor("#AFFFFFFF"));
		    teamView.setPadding(5, 5, 5, 5);
		    // The team cell has weight 2 and a base width of 100, so it takes the spare width
		    // while the position and points cells wrap their content.
		    TableRow.LayoutParams lp = new TableRow.LayoutParams();
		    lp.weight = 2;
		    lp.width = 100;
		    teamView.setLayoutParams(lp);
		    teamView.setTextSize(14);
		    teamView.setBackgroundResource(R.drawable.border);
		    
		    TextView pointsView = new TextView(this);
		    pointsView.setText(classification.getPoints());
		    pointsView.setTextColor(Color.parseColor("#7F7F7F"));
		    pointsView.setShadowLayer(1, 1, 1, Color.parseColor("#AFFFFFFF"));
		    pointsView.setPadding(5, 5, 5, 5);
		    pointsView.setGravity(Gravity.CENTER);
		    pointsView.setTextSize(14);
		    pointsView.setBackgroundResource(R.drawable.border);
		    pointsView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		    
		    // The explicit indices fix the column order as position, team, points.
		    tr.addView(positionView, 0);
		    tr.addView(teamView, 1);
		    tr.addView(pointsView, 2);
		    TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		    tl.addView(tr, tableParams);
		}
	}
	
	private void refreshView()
	{
		 TableLayout tl = (TableLayout)findViewById(R.id.classification_table);
		 // dummy_row is looked up before removeAllViews because, once it is detached, findViewById
		 // on the activity can no longer find it. It is then re-added as the table's first row.
		 TableRow trDummy = (TableRow)findViewById(R.id.dummy_row);
		 tl.removeAllViews();
		 TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		 tl.addView(trDummy, params);
	}
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.classification_menu, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {
    	switch (item.getItemId()) 
    	{
    		case R.id.recargar:
    			refreshView();
    			// Nulling the current competition's cache makes initializeView below download the
    			// list again instead of redrawing the cached one.
    			if (SELECTED.equals(PRIMERA_DIV_CLAS))
    				tvd.setClassificationPrimeraList(null);
    			else if (SELECTED.equals(SEGUNDA_DIV_CLAS))
    				tvd.setClassificationSegundaList(null);
    			else if (SELECTED.equals(PREMIER_DIV_CLAS))
    				tvd.setClassificationPremierList(null);
    			else if (SELECTED.equals(SERIEA_DIV_CLAS))
    				tvd.setClassificationSerieAList(null);
    			else if (SELECTED.equals(BUNDESLIGA_DIV_CLAS))
    				tvd.setClassificationBundesligaList(null);
    			initializeView(SELECTED);
    			break;
   		}
    	
        // Every menu item, handled here or not, is still passed on to the superclass.
        return super.onMenuItemSelected(featureId, item);
    }
    

    private class ParseClassificationThread extends AsyncTask<String, Void, ArrayList<Classification>> 	
    {
    	/**
    	 * Set in doInBackground and read in onPostExecute, where it selects the cache slot and the
    	 * retry target. AsyncTask runs these two methods in order, so the field is set by the time
    	 * onPostExecute reads it.
    	 */
    	String url = null;
    	
		@Override
		protected ArrayList<Classification> doInBackground(String... arg0) 
		{			
			url = arg0[0];
			// Runs off the UI thread, and a null return means the fetch failed.
			return ClassificationUtils.parseSite(url);
		}
		
		@Override
		protected void onPostExecute(final ArrayList<Classification> result) 
		{
			try
			{
				// Close the progress dialog whether the download worked or not
				pd.dismiss();
				// Only a non-null list is drawn and cached, so a failed download leaves the cache
				// null and the next selection tries again.
				if (result != null) 
				{
					fillTable(result);
					if (url.equals(PRIMERA_DIV_CLAS))
						tvd.setClassificationPrimeraList(result);
					else if (url.equals(SEGUNDA_DIV_CLAS))
						tvd.setClassificationSegundaList(result);
					else if (url.equals(PREMIER_DIV_CLAS))
						tvd.setClassificationPremierList(result);
					else if (url.equals(SERIEA_DIV_CLAS))
						tvd.setClassificationSerieAList(result);
					else if (url.equals(BUNDESLIGA_DIV_CLAS))
						tvd.setClassificationBundesligaList(result);
				}
				else
				{
					 // The dialog cannot be dismissed with the back button. Recargar calls
					 // initializeView with the same URL, which finds the cache still null and
					 // starts a new download. Salir closes the activity.
					 AlertDialog.Builder builder = new AlertDialog.Builder(ClassificationActivity.this);
					    builder.setMessage("Compruebe su conexión a internet.")
					           .setCancelable(false)
					           .setPositiveButton("Recargar", new DialogInterface.OnClickListener() {
					               public void onClick(DialogInterface dialog, int id) 
					               {
					            	   initializeView(url);
					               }
					           })
					           .setNegativeButton("Salir", new DialogInterface.OnClickListener() {
					               public void onClick(DialogInterface dialog, int id) 
					               {
					                    ClassificationActivity.this.finish();
					               }
					           });
					    AlertDialog alert = builder.create();
					    alert.show();
				}
			}
			catch (Exception e)
			{
				
			}
		}   	
    }
}
