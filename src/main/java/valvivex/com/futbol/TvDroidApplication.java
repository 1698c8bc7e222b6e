/*
 * Holds in-memory state shared by the app's activities for as long as the process lives: the TV
 * listing as a list of per-day entry lists, plus classification and result lists for five leagues.
 * Each field starts null and changes only through its setter, so null means not loaded yet or
 * cleared. TVDroidJSoupActivity relies on this to decide whether to download the listing again.
 */
package valvivex.com.futbol;

import android.app.Application;

import java.util.ArrayList;

import valvivex.com.futbol.model.Classification;
import valvivex.com.futbol.model.Result;
import valvivex.com.futbol.model.TvDroidEntry;

public class TvDroidApplication extends Application {

	/**
	 * Each inner list is one day of entries and becomes one tab. TVDroidJSoupActivity sets this
	 * from ParseThread's result and resets it to null on back and on reload.
	 */
	private ArrayList<ArrayList<TvDroidEntry>> list = null;
	
	/**
	 * League standings, one list per league, null until a caller stores one through the matching
	 * setter.
	 */
	private ArrayList<Classification> classificationPrimeraList = null;
	private ArrayList<Classification> classificationSegundaList = null;
	private ArrayList<Classification> classificationPremierList = null;
	private ArrayList<Classification> classificationSerieAList = null;
	private ArrayList<Classification> classificationBundesligaList = null;
	
	/**
	 * Match results, one list per league, following the same null-until-set rule as the standings.
	 */
	private ArrayList<Result> resultPrimeraList = null;
	private ArrayList<Result> resultSegundaList = null;
	private ArrayList<Result> resultPremierList = null;
	private ArrayList<Result> resultSerieAList = null;
	private ArrayList<Result> resultBundesligaList = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	public ArrayList<ArrayList<TvDroidEntry>> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object itself, so any later change the caller makes to it shows
	 * through to every reader.
	 */
	public void setList(ArrayList<ArrayList<TvDroidEntry>> list) {
		this.list = list;
	}

	public ArrayList<Classification> getClassificationPrimeraList() {
		return classificationPrimeraList;
	}

	public void setClassificationPrimeraList(
			ArrayList<Classification> classificationPrimeraList) {
		this.classificationPrimeraList = classificationPrimeraList;
	}

	public ArrayList<Classification> getClassificationSegundaList() {
		return classificationSegundaList;
	}

	public void setClassificationSegundaList(
			ArrayList<Classification> classificationSegundaList) {
		this.classificationSegundaList = classificationSegundaList;
	}

	public ArrayList<Classification> getClassificationPremierList() {
		return classificationPremierList;
	}

	public void setClassificationPremierList(
			ArrayList<Classification> classificationPremierList) {
		this.classificationPremierList = classificationPremierList;
	}

	public ArrayList<Classification> getClassificationSerieAList() {
		return classificationSerieAList;
	}

	public void setClassificationSerieAList(
			ArrayList<Classification> classificationSerieAList) {
		this.classificationSerieAList = classificationSerieAList;
	}

	public ArrayList<Classification> getClassificationBundesligaList() {
		return classificationBundesligaList;
	}

	public void setClassificationBundesligaList(
			ArrayList<Classification> classificationBundesligaList) {
		this.classificationBundesligaList = classificationBundesligaList;
	}

	public ArrayList<Result> getResultPrimeraList() {
		return resultPrimeraList;
	}

	public void setResultPrimeraList(ArrayList<Result> resultPrimeraList) {
		this.resultPrimeraList = resultPrimeraList;
	}

	public ArrayList<Result> getResultSegundaList() {
		return resultSegundaList;
	}

	public void setResultSegundaList(ArrayList<Result> resultSegundaList) {
		this.resultSegundaList = resultSegundaList;
	}

	public ArrayList<Result> getResultPremierList() {
		return resultPremierList;
	}

	public void setResultPremierList(ArrayList<Result> resultPremierList) {
		this.resultPremierList = resultPremierList;
	}

	public ArrayList<Result> getResultSerieAList() {
		return resultSerieAList;
	}

	public void setResultSerieAList(ArrayList<Result> resultSerieAList) {
		this.resultSerieAList = resultSerieAList;
	}

	public ArrayList<Result> getResultBundesligaList() {
		return resultBundesligaList;
	}

	public void setResultBundesligaList(ArrayList<Result> resultBundesligaList) {
		this.resultBundesligaList = resultBundesligaList;
	}
}
