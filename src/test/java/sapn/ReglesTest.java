/*
 * Checks the rules the other tests rely on: the messages Trajet.verifDate gives for impossible
 * dates, the day lists of Ajout following month and year, the placing of the planning cells, and
 * the inputs that must leave the base as it was. Dialogs opened by the code under test are
 * answered through lance and repond, and the tables are read back with lit. Checks that depend on
 * today's date run only when the earlier or later day, month or hour they need exists.
 */
package sapn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * Les regles sur lesquelles reposent les travaux : dates, jours du mois, planning, saisies refusees.
 */
class ReglesTest extends Outils {

	/**
	 * verifDate is started on the Swing thread without waiting, because it opens a modal dialog;
	 * repond closes that dialog with OK and gives back its text. The helper expects exactly one
	 * dialog and a result of -1, so a date that passes makes repond fail after its 200 waits of 50
	 * ms.
	 */
	static String refus(int annee, int mois, int jourD, int jourR, int heureD, int heureR) throws Exception {
		Trajet t = new Trajet(0, heureD, heureR, "Rouen", 3, 0, jourD, jourR, mois, annee, "Clio", "", 0, 0);
		FutureTask<Integer> f = lance(t::verifDate);
		String message = repond(JOptionPane.OK_OPTION);
		assertEquals(-1, f.get(20, TimeUnit.SECONDS));
		return message;
	}

	@Test
	void verifDateRefuseLesDatesImpossibles() throws Exception {
		// ANNEE - 2 is last year, so the start year itself is refused.
		assertEquals("Annee de depart invalide !", refus(ANNEE - 2, 0, 5, 5, 8, 9));
		assertEquals("Le jour de depart doit etre inferieur au jour de retour !", refus(ANNEE, 0, 6, 5, 8, 9));
		assertEquals("L'heure de depart doit etre inferieure a l'heure de retour !", refus(ANNEE, 0, 5, 5, 9, 8));
		// Equal hours on the same day pass: 9 to 9 returns 0, so only a start hour later than the
		// return hour is refused.
		Trajet valable = new Trajet(0, 9, 9, "Rouen", 3, 0, 5, 5, 0, ANNEE, "Clio", "", 0, 0);
		assertEquals(0, edt(valable::verifDate));
		int aujourdhui = AUJOURDHUI.get(Calendar.DAY_OF_MONTH);
		// ANNEE - 1 is the current year; on the 1st of the month there is no earlier day to try.
		if (aujourdhui > 1)
			assertEquals("Jour de depart invalide !", refus(ANNEE - 1, MOIS, aujourdhui - 1, aujourdhui, 8, 9));
		// dans l'annee courante : mois passe, heure passee aujourd'hui, retour avant le depart
		int an = ANNEE - 1, heure = AUJOURDHUI.get(Calendar.HOUR_OF_DAY);
		// In January there is no earlier month in the current year.
		if (MOIS > 0)
			assertEquals("Mois de depart invalide !", refus(an, MOIS - 1, 28, 28, 8, 9));
		// At hour 0 there is no earlier hour today.
		if (heure > 0)
			assertEquals("Heure de depart invalide !", refus(an, MOIS, aujourdhui, aujourdhui, heure - 1, 23));
		if (aujourdhui > 1)
			assertEquals("Le jour de depart doit etre inferieur au jour de retour !", refus(an, MOIS, aujourdhui, aujourdhui - 1, 23, 23));
		// Hour 23 is never in the past, so this case reaches the start-before-return check instead
		// of the current-hour check.
		assertEquals("L'heure de depart doit etre inferieure a l'heure de retour !", refus(an, MOIS, aujourdhui, aujourdhui, 23, 22));
		// un autre mois, au meme numero de jour, ne regarde pas l'heure courante
		Trajet plusTard = new Trajet(0, 0, 1, "Rouen", 3, 0, aujourdhui, aujourdhui, MOIS + 1, an, "Clio", "", 0, 0);
		// In December, MOIS + 1 would be 12 and leave the year.
		if (MOIS < 11)
			assertEquals(0, edt(plusTard::verifDate));
	}

	@Test
	void lesJoursSuiventLeMoisEtLAnnee() throws Exception {
		// Ajout opens on day 31 of month index 0 of next year, so both day lists hold 31 entries
		// and index 30, the 31st, is selected.
		Ajout a = edt(() -> new Ajout(null, 31, 0, ANNEE, null, null, null));
		JComboBox<?> jourD = champ(a, "comboboxjourD"), jourR = champ(a, "comboboxjourR");
		assertEquals(31, jourD.getItemCount());
		assertEquals(30, jourD.getSelectedIndex());
		// Looks for the first leap year from the current year upward; the year list starts at
		// ANNEE - 1, so its index is bissextile - ANNEE + 1, for example 0 when the current year
		// is leap.
		int bissextile = ANNEE - 1;
		while (!new GregorianCalendar().isLeapYear(bissextile))
			bissextile++;
		// Index 1 is February; choisit fires the listeners that rebuild the day lists.
		choisit(a, "comboboxmois", 1);
		choisit(a, "comboboxannee", bissextile - ANNEE + 1);
		assertEquals(29, jourD.getItemCount());
		assertEquals(29, jourR.getItemCount());
		// le 31 n'existe pas en fevrier : les deux listes reviennent au 1er
		assertEquals(0, jourD.getSelectedIndex());
		assertEquals(0, jourR.getSelectedIndex());
		// Index 3 is April, so the lists grow back to 30 days.
		choisit(a, "comboboxmois", 3);
		assertEquals(30, jourD.getItemCount());
	}

	@Test
	void unJourSansTrajetOuvreLAjoutDeCeJour() throws Exception {
		Annee planning = planning(ANNEE);
		// le mois est celui affiche, meme si un autre est choisi dans la liste sans Visualiser
		choisit(planning, "comboboxmois", (MOIS + 1) % 12);
		BoutonPlanning jour = jour(planning, 7);
		clic(jour);
		Ajout a = fenetre(Ajout.class);
		// The day button stays disabled while its Ajout window is open and comes back once Quitter
		// closes it.
		assertFalse(jour.isEnabled());
		assertEquals(7, ((JComboBox<?>) champ(a, "comboboxjourD")).getSelectedItem());
		assertEquals(MOIS, ((JComboBox<?>) champ(a, "comboboxmois")).getSelectedIndex());
		assertEquals(ANNEE, ((JComboBox<?>) champ(a, "comboboxannee")).getSelectedItem());
		clic(bouton(a, "Quitter"));
		assertTrue(jour.isEnabled());
	}

	@Test
	void unMoisQuiCommenceUnDimancheASixCasesGrises() throws Exception {
		// Finds the first month of ANNEE that begins on a Sunday.
		int mois = 0;
		while (new GregorianCalendar(ANNEE, mois, 1).get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
			mois++;
		Annee a = planning(ANNEE);
		choisit(a, "comboboxmois", mois);
		clic(bouton(a, "Visualiser"));
		List<BoutonPlanning> cases = champ(a, "planning");
		// With Monday in the first column, a Sunday 1st falls in the seventh cell, so cells 0 to 5
		// are grey and cell 6 reads 1.
		for (int i = 0; i < 6; i++)
			assertEquals(Color.LIGHT_GRAY, cases.get(i).getBackground());
		assertEquals("1", cases.get(6).getText());
	}

	@Test
	void nombreDePlacesHorsLimitesNAjouteRien() throws Exception {
		// Ajout opens on day 5 of month index 0 of next year.
		Ajout a = edt(() -> new Ajout(null, 5, 0, ANNEE, null, null, null));
		remplit(a, "tlieu", "Rouen", "tnom", "Martin", "tprenom", "Paul", "tvoiture", "Clio");
		// 0 and 21 lie just outside the accepted range of 1 to 20.
		for (String places : new String[] { "0", "21" }) {
			remplit(a, "tnbplace", places);
			assertEquals("Le nombre de place doit etre compris entre 1 et 20 !", reponses(bouton(a, "Ajouter"), JOptionPane.OK_OPTION, 1));
		}
		// Text that is not a number shows two dialogs in turn, the message and then the exception
		// text; reponses answers both with OK.
		remplit(a, "tnbplace", "abc");
		assertEquals("Le nombre de place n'est pas un chiffre !|Exception !  For input string: \"abc\"",
				reponses(bouton(a, "Ajouter"), JOptionPane.OK_OPTION, 2));
		// Trip count and person count in one row: 0|0 means neither insert happened.
		assertEquals("0|0", lit("select count(*), (select count(*) from personne) from trajet"));
		assertTrue(a.isShowing());
	}

	@Test
	void lEnregistrementVeutUnNomEtUnePlace() throws Exception {
		// The first trip has no free place, so only the second one, with 2 places, is offered in
		// the list.
		trajet("Rouen", ANNEE, 12, 0, 3);
		int libre = trajet("Caen", ANNEE, 12, 2, 1);
		DonneeTrajet d = journee(12);
		clic(bouton(d, "S'enregistrer sur un trajet"));
		Accompagne acc = fenetre(Accompagne.class);
		JComboBox<?> ids = champ(acc, "comboboxID");
		assertEquals(1, ids.getItemCount());
		assertEquals(libre, ids.getItemAt(0));
		// A name made only of spaces is refused like an empty one.
		remplit(acc, "tnom", "   ", "tprenom", "Luc");
		assertEquals("Le nom est obligatoire et explicite !", reponses(bouton(acc, "S'enregistrer"), JOptionPane.OK_OPTION, 1));
		remplit(acc, "tnom", "Durand", "tprenom", "");
		assertEquals("Le prenom est obligatoire et explicite !", reponses(bouton(acc, "S'enregistrer"), JOptionPane.OK_OPTION, 1));
		// un nom trop long pour la base : rien n'est compte et la fenetre reste ouverte
		remplit(acc, "tnom", "D".repeat(300), "tprenom", "Luc");
		// A 300-character name makes the base refuse the insert and shows the error dialog.
		assertTrue(reponses(bouton(acc, "S'enregistrer"), JOptionPane.OK_OPTION, 1).startsWith("Erreur bado !"));
		// Both trips keep their place and passenger counts, so nothing of the failed registration
		// is kept.
		assertEquals("0|3\n2|1", lit("select nbPlace, nbPersonne from trajet order by ID_trajet"));
		assertTrue(acc.isShowing());
		// le trajet s'est rempli depuis que la liste a ete faite
		sql("update trajet set nbPlace = 0 where ID_trajet = ?", libre);
		remplit(acc, "tnom", "Durand");
		assertEquals("Ce trajet est complet !", reponses(bouton(acc, "S'enregistrer"), JOptionPane.OK_OPTION, 1));
		// An empty result means no person row was written.
		assertEquals("", lit("select nom from personne"));
		assertEquals("0|3\n0|1", lit("select nbPlace, nbPersonne from trajet order by ID_trajet"));
	}

	@Test
	void uneMiseAJourInterrompueNeChangeRien() throws Exception {
		int id = trajet("Rouen", ANNEE, 12, 3, 1);
		DB db = new DB();
		// The second statement names a column the table does not have, so it fails, shows the
		// error dialog and updateTrajet returns false.
		FutureTask<Boolean> f = lance(() -> db.updateTrajet("update trajet SET nbplace=2 where ID_trajet = " + id,
				"update trajet SET inconnue=2 where ID_trajet = " + id));
		assertTrue(repond(JOptionPane.OK_OPTION).startsWith("Erreur bado !"));
		assertFalse(f.get(20, TimeUnit.SECONDS));
		// nbPlace is still 3, so the first statement's change to 2 was not kept either.
		assertEquals("3|1", lit("select nbPlace, nbPersonne from trajet"));
	}

	@Test
	void unJourVideGardeSesFenetres() throws Exception {
		// The day's only trip, with no passenger; once it is deleted the day window stays open and
		// the modify windows open with empty trip lists.
		trajet("Rouen", ANNEE, 12, 3, 0);
		DonneeTrajet d = journee(12);
		clic(bouton(d, "Supprimer un trajet"));
		reponses(bouton(fenetre(Suppression.class), "Supprimer un trajet"), JOptionPane.OK_OPTION, 1);
		assertEquals("", lit("select * from trajet"));
		clic(bouton(d, "Modifier une personne"));
		assertEquals(0, ((JComboBox<?>) champ(fenetre(ModificationP.class), "comboboxtrajet")).getItemCount());
		clic(bouton(d, "Modifier un trajet"));
		assertEquals(0, ((JComboBox<?>) champ(fenetre(Modification.class), "comboboxtrajet")).getItemCount());
	}

	@Test
	void unJourCompletNOffreAucunTrajet() throws Exception {
		// 0 places and 3 passengers: the day's only trip is full.
		trajet("Rouen", ANNEE, 12, 0, 3);
		DonneeTrajet d = journee(12);
		AbstractButton senregistrer = bouton(d, "S'enregistrer sur un trajet");
		// Instead of opening Accompagne the button shows a dialog, and stays enabled afterwards.
		assertEquals("Tous les trajets du jour sont complet !", reponses(senregistrer, JOptionPane.OK_OPTION, 1));
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof Accompagne && w.isShowing());
		assertTrue(senregistrer.isEnabled());
	}

	@Test
	void uneModificationRefuseeNeChangeRien() throws Exception {
		trajet("Rouen", ANNEE, 12, 3, 1);
		clic(bouton(journee(12), "Modifier un trajet"));
		Modification m = fenetre(Modification.class);
		// A start day of 13 against a return day still at 12 is refused and the row keeps Rouen
		// and 12.
		remplit(m, "tlieu", "Le Havre", "tjourD", "13");
		assertEquals("Le jour de depart doit etre inferieur au jour de retour !",
				reponses(bouton(m, "Enregistrer les modifications"), JOptionPane.OK_OPTION, 1));
		assertEquals("Rouen|12", lit("select destination, jourDepart from trajet"));
		// un champ obligatoire vide : le message, puis rien n'est enregistre
		remplit(m, "tjourD", "12", "tnbplace", "");
		assertEquals("Des informations obligatoires sont manquantes !",
				reponses(bouton(m, "Enregistrer les modifications"), JOptionPane.OK_OPTION, 1));
		assertEquals("Rouen|3|1|Clio", lit("select destination, nbPlace, nbPersonne, voiture from trajet"));
		assertTrue(m.isShowing());
	}
}
