/*
 * Represents a trip with its departure and return day and time, a departure month and year, seat
 * and person counts, destination, car and notes. Plain accessors expose each field. toString
 * formats the trip for display, calling correspondanceMois first to turn the numeric month into a
 * French month name. verifDate checks the departure against the current system date and the return
 * against the departure. On the first failed check it shows a Swing warning dialog and returns -1;
 * otherwise it returns 0.
 */
package sapn;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

public class Trajet {
	
	//Attributs
	private int minDepart;
	private int minRetour;
	private int ID;
	private int heureDepart;
	private int heureRetour;
	private int nbPlace;
	/**
	 * nbPersonne is kept and exposed through its accessors but is not printed by toString or
	 * checked by verifDate.
	 */
	private int nbPersonne;
	private int jourDepart;
	private int jourRetour;
	/**
	 * Zero-based month, 0 for January through 11 for December, matching Calendar.MONTH so
	 * verifDate can compare it directly.
	 */
	private int moisDepart;
	private int anneeDepart;
	private String destination;
	/**
	 * Derived from moisDepart by correspondanceMois only. It stays null until that method runs
	 * with a value from 0 to 11.
	 */
	private String moisDepartS;
	private String voiture;
	private String observation;
	
	//Accesseurs
	public int getMinDepart() {
		return minDepart;
	}
	public void setMinDepart(int minDepart) {
		this.minDepart = minDepart;
	}
	
	public int getMinRetour() {
		return minRetour;
	}
	public void setMinRetour(int minRetour) {
		this.minRetour = minRetour;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getAnneeDepart() {
		return anneeDepart;
	}
	public void setAnneeDepart(int annee) {
		anneeDepart = annee;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public int getHeureDepart() {
		return heureDepart;
	}
	public void setHeureDepart(int heureDepart) {
		this.heureDepart = heureDepart;
	}
	public int getHeureRetour() {
		return heureRetour;
	}
	public void setHeureRetour(int heureRetour) {
		this.heureRetour = heureRetour;
	}
	public int getJourDepart() {
		return jourDepart;
	}
	public void setJourDepart(int jourDepart) {
		this.jourDepart = jourDepart;
	}
	public int getJourRetour() {
		return jourRetour;
	}
	public void setJourRetour(int jourRetour) {
		this.jourRetour = jourRetour;
	}
	public int getMoisDepart() {
		return moisDepart;
	}
	public void setMoisDepart(int moisDepart) {
		this.moisDepart = moisDepart;
	}
	public int getNbPlace() {
		return nbPlace;
	}
	public void setNbPlace(int nbPlace) {
		this.nbPlace = nbPlace;
	}
	public int getNbPersonne() {
		return nbPersonne;
	}
	public void setNbPersonne(int nbPersonne) {
		this.nbPersonne = nbPersonne;
	}
	public String getVoiture() {
		return voiture;
	}
	public void setVoiture(String voiture) {
		this.voiture = voiture;
	}
	public String getObservation() {
		return observation;
	}
	public void setObservation(String observation) {
		this.observation = observation;
	}
	
	//Constructeur
	public Trajet(String destination){
		// Only the destination is set, so every int field starts at 0 and the other strings at
		// null until the setters are called.
		this.destination = destination;
	}
	
	/**
	 * The parameter order differs from the field order: destination comes fourth, and the two
	 * minute values come last.
	 */
	public Trajet(int id, int heureDepart, int heureRetour, String destination, int nbPlace, int nbPersonne,int jourDepart, int jourRetour, int moisDepart, int anneeDepart, String voiture, String observation, int minDepart, int minRetour){
		this.ID = id;
		this.heureDepart = heureDepart;
		this.heureRetour = heureRetour;
		this.nbPlace = nbPlace;
		this.nbPersonne = nbPersonne;
		this.jourDepart = jourDepart;
		this.jourRetour = jourRetour;
		this.moisDepart = moisDepart;
		this.anneeDepart = anneeDepart;
		this.destination = destination;
		this.voiture = voiture;
		this.observation = observation;
		this.minDepart = minDepart;
		this.minRetour = minRetour;
		
	}
	
	//Méthodes
	public String toString(){
		String s = "";
		
		// Refreshes moisDepartS from the current moisDepart before printing, so a month changed
		// through setMoisDepart shows correctly rather than as null or a stale name.
		correspondanceMois();
		
		s += "\nID : " + ID;
		// Hours and minutes are joined with "h" without padding, so heureDepart 8 and minDepart 5
		// print as "8h5".
		s += "\nHeure depart : " + heureDepart + "h" +minDepart;
		s += "\nHeure retour : " + heureRetour + "h" + minRetour;
		s += "\nNombre de place : " + nbPlace + " places";
		s += "\nJour depart : " + jourDepart;
		s += "\nJour retour : " + jourRetour;
		s += "\nMois depart : " + moisDepartS;
		s += "\nAnnee depart : " + anneeDepart;
		s += "\nDestination : " + destination;
		s += "\nVoiture : " + voiture;
		s += "\nObservations : " + observation;
		
		
		
		return s;
	}
	
	/**
	 * Any value outside 0 to 11 matches no branch and leaves moisDepartS unchanged, either its
	 * previous name or null.
	 */
	public void correspondanceMois(){
		if(moisDepart == 0){
			moisDepartS = "Janvier";
		}
		else if(moisDepart == 1){
			moisDepartS = "Fevrier";
		}
		else if(moisDepart == 2){
			moisDepartS = "Mars";
		}
		else if(moisDepart == 3){
			moisDepartS = "Avril";
		}
		else if(moisDepart == 4){
			moisDepartS = "Mai";
		}
		else if(moisDepart == 5){
			moisDepartS = "Juin";
		}
		else if(moisDepart == 6){
			moisDepartS = "Juillet";
		}
		else if(moisDepart == 7){
			moisDepartS = "Aout";
		}
		else if(moisDepart == 8){
			moisDepartS = "Septembre";
		}
		else if(moisDepart == 9){
			moisDepartS = "Octobre";
		}
		else if(moisDepart == 10){
			moisDepartS = "Novembre";
		}
		else if(moisDepart == 11){
			moisDepartS = "Decembre";
		}
	}

	public int verifDate(){
		// Built with no arguments, so it holds the current date and time in the default time zone
		// and locale.
		GregorianCalendar gc = new GregorianCalendar();
		
		// Every date in an earlier year is rejected, whatever its month or day.
		if(anneeDepart < gc.get(Calendar.YEAR)){
			JOptionPane.showMessageDialog(null, "Annee de depart invalide !","Attention",JOptionPane.WARNING_MESSAGE);
			return -1;
		}
		// For a later year, the departure month and day are not compared with today. Only the
		// order of departure and return is checked.
		if(anneeDepart > gc.get(Calendar.YEAR)){
			if(jourDepart > jourRetour){
				JOptionPane.showMessageDialog(null, "Le jour de depart doit etre inferieur au jour de retour !", "Attention", JOptionPane.WARNING_MESSAGE);
				return -1;
			}
			if(jourDepart == jourRetour  && heureDepart > heureRetour){
				JOptionPane.showMessageDialog(null, "L'heure de depart doit etre inferieure a l'heure de retour !", "Attention", JOptionPane.WARNING_MESSAGE);
				return -1;
			}
			else{
				return 0;	
			}
		}
		// Dans l'annee courante, un mois deja passe est refuse
		if(moisDepart < gc.get(Calendar.MONTH)){
			JOptionPane.showMessageDialog(null, "Mois de depart invalide !","Attention",JOptionPane.WARNING_MESSAGE);
			return -1;
		}
		// In the current month, a departure day before today fails. For example, on the 14th a
		// jourDepart of 12 returns -1, while 14 goes on to the hour check.
		if(moisDepart ==  gc.get(Calendar.MONTH)){
			if(jourDepart < gc.get(Calendar.DAY_OF_MONTH)){
				JOptionPane.showMessageDialog(null, "Jour de depart invalide !","Attention",JOptionPane.WARNING_MESSAGE);
				return -1;
			}
			// Aujourd'hui, l'heure de depart ne doit pas etre deja passee
			if(jourDepart == gc.get(Calendar.DAY_OF_MONTH) && heureDepart < gc.get(Calendar.HOUR_OF_DAY)){
				JOptionPane.showMessageDialog(null, "Heure de depart invalide !","Attention",JOptionPane.WARNING_MESSAGE);
				return -1;
			}
		}
		// Puis, comme pour une annee a venir, le retour ne doit pas preceder le depart
		if(jourDepart > jourRetour){
			JOptionPane.showMessageDialog(null, "Le jour de depart doit etre inferieur au jour de retour !", "Attention", JOptionPane.WARNING_MESSAGE);
			return -1;
		}
		// On the same day, equal hours pass, so a departure at 10 and a return at 10 return 0.
		if(jourDepart == jourRetour && heureDepart > heureRetour){
			JOptionPane.showMessageDialog(null, "L'heure de depart doit etre inferieure a l'heure de retour !", "Attention", JOptionPane.WARNING_MESSAGE);
			return -1;
		}
		return 0;
	}
}
