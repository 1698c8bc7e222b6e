/*
 * Binds each TvDroidEntry to a row view in a list of televised football matches. getView reuses or
 * inflates the row layout and picks a competition icon by matching keywords in the lowercased
 * competition name. It then fills the date-plus-competition, match and channels texts, and colours
 * all three by match state through getMatchFontColor. Entries with a reminder set are drawn in
 * blue instead, which overrides the state colour.
 */
package valvivex.com.futbol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import valvivex.com.futbol.model.TvDroidEntry;
import valvivex.com.futbol.utils.Utils;

public class EntryAdapter extends ArrayAdapter<TvDroidEntry> {

  private ArrayList<TvDroidEntry> itemsList;
  private Context context;
  /**
   * Pending and in-play rows are both white, so only finished matches look different unless a
   * reminder turns the row blue.
   */
  private static final int ESTADO_EN_JUEGO = Color.WHITE;
  private static final int ESTADO_FINALIZADO = Color.DKGRAY;
  private static final int ESTADO_PENDIENTE= Color.WHITE;

  public EntryAdapter(Context context, int textViewResourceId,
      ArrayList<TvDroidEntry> items) {
    super(context, textViewResourceId, items);
    this.context = context;
    // getView reads rows from this copy, not from the list held by the superclass, so entries
    // later added or removed through the adapter do not change what is drawn at a position.
    this.itemsList = (ArrayList<TvDroidEntry>)items.clone();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A new row is inflated only when there is no convertView to reuse; otherwise the passed
      // view is refilled as it is.
      view = vi.inflate(R.layout.row, null);
    }
    TvDroidEntry tv = itemsList.get(position);
    if (tv != null) {
      TextView tt = (TextView) view.findViewById(R.id.toptext);
      TextView mt = (TextView) view.findViewById(R.id.middletext);
      TextView bt = (TextView) view.findViewById(R.id.bottomtext);
      ImageView iv = (ImageView) view.findViewById(R.id.icon);
      // The branches are tested in order and the first match wins, so the more specific keyword
      // pairs come first. For example, "Segunda División" is caught before the "primera" test, and
      // "Liga Europa" passes on "europa" plus "liga". A name that matches no branch gets the
      // launcher icon.
      if (tv.getCompetition().toLowerCase().contains("amistoso")) {
        iv.setImageResource(R.drawable.amistoso);
      } else if (tv.getCompetition().toLowerCase().contains("copa") && tv.getCompetition().toLowerCase().contains("rey")) {
        iv.setImageResource(R.drawable.copa);  
      } else if (tv.getCompetition().toLowerCase().contains("italia") && tv.getCompetition().toLowerCase().contains("copa")) {
        iv.setImageResource(R.drawable.copaitalia);
      } else if (tv.getCompetition().toLowerCase().contains("europa") && (tv.getCompetition().toLowerCase().contains("league") || tv.getCompetition().toLowerCase().contains("liga"))) {
        iv.setImageResource(R.drawable.europa);
      } else if (tv.getCompetition().toLowerCase().contains("premier") && tv.getCompetition().toLowerCase().contains("league")) {
        iv.setImageResource(R.drawable.premiere);
      } else if (tv.getCompetition().toLowerCase().equals("Liga Campeones UEFA".toLowerCase())) {
        iv.setImageResource(R.drawable.champions);
      } else if (tv.getCompetition().toLowerCase().contains("segunda") && tv.getCompetition().toLowerCase().contains("división")) {
        iv.setImageResource(R.drawable.liga2);
      } else if (tv.getCompetition().toLowerCase().contains("primera") && tv.getCompetition().toLowerCase().contains("división")) {
        iv.setImageResource(R.drawable.liga1);
      } else if (tv.getCompetition().toLowerCase().contains("portug")) {
        iv.setImageResource(R.drawable.portu);
      } else if (tv.getCompetition().toLowerCase().contains("escoc")) {
        iv.setImageResource(R.drawable.escocesa);
      } else if (tv.getCompetition().toLowerCase().contains("frances") || tv.getCompetition().toLowerCase().contains("ligue 1")) {
        iv.setImageResource(R.drawable.francesa);
      } else if (tv.getCompetition().toLowerCase().contains("carling")) {
        iv.setImageResource(R.drawable.carling);
      } else if (tv.getCompetition().toLowerCase().contains("serie a")) {
        iv.setImageResource(R.drawable.seriea);
      } else if (tv.getCompetition().toLowerCase().contains("bundesliga")) {
        iv.setImageResource(R.drawable.bundesliga);
      } else if (tv.getCompetition().toLowerCase().contains("liga belga")) {
        iv.setImageResource(R.drawable.ligabelga);
      } else if (tv.getCompetition().toLowerCase().contains("copa de áfrica")) {
        iv.setImageResource(R.drawable.caf);
      } else if (tv.getCompetition().toLowerCase().contains("eredivisie")) {
        iv.setImageResource(R.drawable.ligaholanda);
      } else if (tv.getCompetition().toLowerCase().contains("fa cup")) {
        iv.setImageResource(R.drawable.facup);
      } else if (tv.getCompetition().toLowerCase().contains("olímpico")) {
        iv.setImageResource(R.drawable.londres);
      } else if (tv.getCompetition().toLowerCase().equals("copa mundial fifa")) {
        iv.setImageResource(R.drawable.mundial);
      } else { 
      iv.setImageResource(R.drawable.ic_launcher);
      }
      if (tt != null) {
        tt.setText(Utils.dateSimpleToString(tv.getDate()) + " - " + tv.getCompetition());
      }
      if (mt != null) {
        mt.setText(tv.getMatch());
      }
      if (bt != null) {
        bt.setText(tv.getChannels());
      }
      tt.setTextColor(getMatchFontColor(tv.getDate()));
      mt.setTextColor(getMatchFontColor(tv.getDate()));
      bt.setTextColor(getMatchFontColor(tv.getDate()));
      // This runs after the state colour is set, so a reminder always wins over it.
      if (tv.getRemind() == true) {
        tt.setTextColor(Utils.BLUE_COLOR);
        mt.setTextColor (Utils.BLUE_COLOR);
        bt.setTextColor(Utils.BLUE_COLOR);
      }
    }
    return view;
  }
  
  /**
   * A match is treated as lasting 100 minutes from its start. Example: with kickoff at 20:00 and
   * now at 21:30, the end time is 21:40, which is not before now, and now is not before 20:00, so
   * the match is in play. At 21:45 the end time has passed and the row shows as finished. Before
   * 20:00 neither test holds, so the match stays pending.
   */
  private int getMatchFontColor (Date date) {
    int color = ESTADO_PENDIENTE;
    Date currentDate = new Date();
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.add(Calendar.MINUTE, 100);
    Date matchDatePlus100 = cal.getTime();
    if (matchDatePlus100.before(currentDate)) {
      color = ESTADO_FINALIZADO;
    } else if ( ((date.before(currentDate)) &&  (currentDate.before(matchDatePlus100)))  ||
                ((!currentDate.before(date)))) {
      color = ESTADO_EN_JUEGO;
    } else {
      color = ESTADO_PENDIENTE;
    }
    return color;
  }

}
