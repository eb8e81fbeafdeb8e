/*
 * Runs each task of the program through its windows, in the order the program opens them, and
 * checks the tables with lit after each action. Rows are written with trajet and personne before
 * the windows open, and modal questions are answered through reponses with OK or Cancel to see
 * both outcomes. Quitting is checked in a separate JVM, started with this class's main, so that
 * the end of the program does not stop the test run.
 */
package sapn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Un test par travail de shared/JOBS.md, par les fenetres comme le programme les enchaine.
 */
class TravauxTest extends Outils {

	@Test
	void demarrer() throws Exception {
		// main runs on the Swing thread; fenetre then waits until the Index2 window is showing.
		edt(() -> { Index2.main(new String[0]); return null; });
		Index2 index = fenetre(Index2.class);
		assertEquals("Covoit'Sapn", index.getTitle());
		for (String texte : new String[] { "Ajouter un trajet", "Consulter", "Quitter" })
			assertTrue(bouton(index, texte).isShowing(), texte);
		JComboBox<?> annees = champ(index, "annee");
		// The year list holds four integers, from the current year ANNEE - 1 to ANNEE + 2.
		assertEquals(4, annees.getItemCount());
		for (int i = 0; i < 4; i++)
			assertEquals(ANNEE - 1 + i, annees.getItemAt(i));
	}

	@Test
	void quitter() throws Exception {
		Index2 index = edt(Index2::new);
		Annee annee = planning(ANNEE);
		for (java.awt.Window w : new java.awt.Window[] { index, annee }) {
			// Cancel on the quit question keeps each window open.
			assertEquals("Voulez vous vraiment quitter ?", reponses(bouton(w, "Quitter"), JOptionPane.CANCEL_OPTION, 1));
			assertTrue(w.isShowing());
		}
		// OK met fin au programme : essaye dans une autre JVM, depuis chacune des deux fenetres
		for (String depuis : new String[] { "Index2", "Annee" }) {
			// The child JVM gets the same class path and base URL and runs main below with the
			// window to quit from.
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), "-Dsapn.db.url=" + System.getProperty("sapn.db.url"),
					TravauxTest.class.getName(), depuis).inheritIO().start();
			assertTrue(p.waitFor(60, TimeUnit.SECONDS), depuis);
			// Exit status 0 within 60 seconds shows Quitter ended the program, since main itself
			// would only exit with 3 after its 20-second wait.
			assertEquals(0, p.exitValue(), depuis);
		}
	}

	/** La JVM du test quitter : clique sur Quitter, repond OK ; sans fin du programme, sort avec 3 */
	public static void main(String[] args) throws Exception {
		// args[0] chooses the window: the planning for Annee, the home window for anything else.
		java.awt.Window w = args[0].equals("Annee") ? planning(ANNEE) : edt(Index2::new);
		clicModal(bouton(w, "Quitter"));
		repond(JOptionPane.OK_OPTION);
		// Gives the program time to end by itself after OK; reaching System.exit(3) makes the
		// parent test fail.
		Thread.sleep(20000);
		System.exit(3);
	}

	@Test
	void ajouterUnTrajet() throws Exception {
		Index2 index = edt(Index2::new);
		AbstractButton ouvre = bouton(index, "Ajouter un trajet");
		clic(ouvre);
		Ajout ajout = fenetre(Ajout.class);
		// The home button stays disabled while Ajout is open and is enabled again once the trip is
		// added.
		assertFalse(ouvre.isEnabled());
		// Year index 1 is ANNEE, month index 2 and day index 4 give the 5th, so the row below
		// reads 5|5|2 and ANNEE.
		choisit(ajout, "comboboxannee", 1);
		choisit(ajout, "comboboxmois", 2);
		choisit(ajout, "comboboxjourD", 4);
		choisit(ajout, "comboboxjourR", 4);
		remplit(ajout, "tlieu", "Rouen", "tnom", "Martin", "tprenom", "Paul", "tnbplace", "3", "tvoiture", "Clio");
		clic(bouton(ajout, "Ajouter"));
		String id = lit("select ID_trajet from trajet");
		assertEquals("Rouen|3|0|5|5|2|" + ANNEE + "|Clio", lit("select destination, nbPlace, nbPersonne, "
				+ "jourDepart, jourRetour, moisDepart, anneeDepart, voiture from trajet"));
		// The driver's person row points to the new trip through IDTrajet.
		assertEquals("Martin|Paul|Clio|" + id, lit("select nom, prenom, voiture, IDTrajet from personne"));
		assertFalse(ajout.isShowing());
		assertTrue(ouvre.isEnabled());
	}

	@Test
	void planningDeLAnnee() throws Exception {
		// Consulter is clicked without choosing a year, and the test expects the current year and
		// month to be shown.
		int an = ANNEE - 1;
		trajet("Rouen", an, 10, 3, 0);
		trajet("Caen", an, 20, 3, 0);
		trajet("Evreux", an, 20, 3, 0);
		Index2 index = edt(Index2::new);
		clic(bouton(index, "Consulter"));
		Annee annee = fenetre(Annee.class);
		List<BoutonPlanning> cases = champ(annee, "planning");
		assertEquals(42, cases.size());
		// Le lundi en premier : autant de cases grises avant le 1er que de jours depuis lundi
		int avant = (new GregorianCalendar(an, MOIS, 1).get(Calendar.DAY_OF_WEEK) + 5) % 7;
		for (int i = 0; i < avant; i++)
			assertEquals(Color.LIGHT_GRAY, cases.get(i).getBackground());
		assertEquals("1", cases.get(avant).getText());
		// One trip on a day colours it blue, two colour it red, and a day with no trip has
		// neither.
		assertEquals(Color.BLUE, jour(annee, 10).getBackground());
		assertEquals(Color.RED, jour(annee, 20).getBackground());
		assertFalse(jour(annee, 11).getBackground() == Color.BLUE || jour(annee, 11).getBackground() == Color.RED);

		int autre = (MOIS + 1) % 12;
		choisit(annee, "comboboxmois", autre);
		clic(bouton(annee, "Visualiser"));
		cases = champ(annee, "planning");
		assertEquals(42, cases.size());
		// The 42 cells are six rows of seven; only the cells of real days carry text, so their
		// count equals the month's length.
		assertEquals(new GregorianCalendar(an, autre, 1).getActualMaximum(Calendar.DAY_OF_MONTH),
				cases.stream().filter(c -> !c.getText().isEmpty()).count());
		// All three trips are in MOIS, so the other month shows no coloured day.
		assertTrue(cases.stream().noneMatch(c -> c.getBackground() == Color.BLUE || c.getBackground() == Color.RED));
	}

	@Test
	void trajetsDUnJour() throws Exception {
		personne("Martin", trajet("Rouen", ANNEE, 12, 3, 1));
		personne("Durand", trajet("Caen", ANNEE, 12, 2, 1));
		// Car names holding an apostrophe must not keep the day's details from being shown.
		sql("update trajet set voiture = ?", "Clio d'Anne");
		sql("update personne set voiture = ?", "Clio d'Anne");
		// le jour est celui du mois affiche, meme si un autre est choisi dans la liste sans Visualiser
		Annee a = planning(ANNEE);
		// The clicked day 12 still belongs to the month shown, MOIS.
		choisit(a, "comboboxmois", (MOIS + 1) % 12);
		clic(jour(a, 12));
		DonneeTrajet d = fenetre(DonneeTrajet.class);
		// chaque bouton se voit en entier dans sa rangee
		for (String texte : new String[] { "Supprimer une personne", "Quitter" }) {
			AbstractButton b = bouton(d, texte);
			// Each button must lie fully inside its parent's height.
			assertTrue(b.getY() + b.getHeight() <= b.getParent().getHeight(), texte);
		}
		JTextArea infos = champ(d, "infos");
		assertTrue(infos.getText().contains("Destination : Rouen"));
		assertTrue(infos.getText().contains("Nom : Martin"));
		// The summary lists the destinations in trip order; the action listeners are called by
		// hand on item 1, as a double-click on Caen would.
		java.awt.List sommaire = champ(d, "lsommaire");
		assertArrayEquals(new String[] { "Rouen", "Caen" }, sommaire.getItems());
		edt(() -> {
			sommaire.select(1);
			for (ActionListener l : sommaire.getActionListeners())
				l.actionPerformed(new ActionEvent(sommaire, ActionEvent.ACTION_PERFORMED, "Caen"));
			return null;
		});
		assertTrue(infos.getText().contains("Destination : Caen"));
		assertTrue(infos.getText().contains("Nom : Durand"));
		assertFalse(infos.getText().contains("Martin"));
	}

	@Test
	void senregistrerSurUnTrajet() throws Exception {
		int id = trajet("Rouen", ANNEE, 12, 3, 1);
		personne("Martin", id);
		DonneeTrajet d = journee(12);
		clic(bouton(d, "S'enregistrer sur un trajet"));
		Accompagne accompagne = fenetre(Accompagne.class);
		remplit(accompagne, "tnom", "Durand", "tprenom", "Luc", "ttel", "0611");
		clic(bouton(accompagne, "S'enregistrer"));
		// From 3 places and 1 passenger to 2 and 2: one place taken, one passenger added.
		assertEquals("2|2", lit("select nbPlace, nbPersonne from trajet"));
		assertEquals("Martin|Jean|" + id + "\nDurand|Luc|" + id,
				lit("select nom, prenom, IDTrajet from personne order by ID_personne"));
		// The day's details are refreshed with the new passenger.
		assertTrue(((JTextArea) champ(d, "infos")).getText().contains("Nom : Durand"));
	}

	@Test
	void modifierUnTrajet() throws Exception {
		personne("Martin", trajet("Rouen", ANNEE, 12, 3, 1));
		DonneeTrajet d = journee(12);
		clic(bouton(d, "Modifier un trajet"));
		Modification m = fenetre(Modification.class);
		// This year list holds text, unlike the integers of the home window's list, hence the
		// comparison with "" + ANNEE.
		assertEquals("" + ANNEE, ((JComboBox<?>) champ(m, "comboboxannee")).getSelectedItem());
		remplit(m, "tlieu", "Le Havre", "tnbplace", "5", "tvoiture", "Megane");
		clic(bouton(m, "Enregistrer les modifications"));
		// Days, month, year and nbPersonne stay as they were; only destination and places change.
		assertEquals("Le Havre|5|1|12|12|" + MOIS + "|" + ANNEE, lit("select destination, nbPlace, nbPersonne, "
				+ "jourDepart, jourRetour, moisDepart, anneeDepart from trajet"));
		assertTrue(((JTextArea) champ(d, "infos")).getText().contains("Destination : Le Havre"));
		// la personne du trajet se voit encore, avec la nouvelle voiture
		assertTrue(((JTextArea) champ(d, "infos")).getText().contains("Nom : Martin"));
	}

	@Test
	void modifierUnePersonne() throws Exception {
		trajet("Evreux", ANNEE, 12, 3, 0); // le premier trajet n'a pas de passager
		personne("Martin", trajet("Rouen", ANNEE, 12, 3, 1));
		int second = trajet("Caen", ANNEE, 12, 3, 2);
		personne("Durand", second);
		personne("Petit", second);
		DonneeTrajet d = journee(12);
		clic(bouton(d, "Modifier une personne"));
		ModificationP m = fenetre(ModificationP.class);
		assertEquals("", ((JTextField) champ(m, "tnom")).getText());
		// Trip index 2 is Caen, the third trip of the day; person index 1 is its second passenger,
		// Petit, whose fields fill only after Voir la personne.
		choisit(m, "comboboxtrajet", 2);
		choisit(m, "comboboxpersonne", 1);
		clic(bouton(m, "Voir la personne"));
		assertEquals("Petit", ((JTextField) champ(m, "tnom")).getText());
		remplit(m, "tnom", "Grand", "tprenom", "Marc", "ttel", "0700", "tmail", "grand@x.fr");
		clic(bouton(m, "Enregistrer les modifications"));
		// Only Petit's row changes; the num column holds the phone number.
		assertEquals("Martin|Jean|0600|Martin@x.fr\nDurand|Jean|0600|Durand@x.fr\nGrand|Marc|0700|grand@x.fr",
				lit("select nom, prenom, num, mail from personne order by ID_personne"));
	}

	@Test
	void supprimerUnTrajet() throws Exception {
		personne("Martin", trajet("Rouen", ANNEE, 12, 3, 1));
		personne("Durand", trajet("Caen", ANNEE, 12, 3, 1));
		Annee annee = planning(ANNEE);
		clic(jour(annee, 12));
		DonneeTrajet d = fenetre(DonneeTrajet.class);
		clic(bouton(d, "Supprimer un trajet"));
		Suppression s = fenetre(Suppression.class);
		// Index 1 selects Caen, the second trip of the day.
		choisit(s, "comboboxtrajet", 1);
		AbstractButton supprime = bouton(s, "Supprimer un trajet");
		String question = "Voulez vous vraiment supprimer ce trajet ?";
		assertEquals(question, reponses(supprime, JOptionPane.CANCEL_OPTION, 1));
		// Cancel leaves both trips and both passengers.
		assertEquals("2|2", lit("select count(*), (select count(*) from personne) from trajet"));
		assertEquals(question, reponses(supprime, JOptionPane.OK_OPTION, 1));
		// OK removes Caen together with its passenger Durand.
		assertEquals("Rouen", lit("select destination from trajet"));
		assertEquals("Martin", lit("select nom from personne"));
		assertArrayEquals(new String[] { "Rouen" }, ((java.awt.List) champ(d, "lsommaire")).getItems());
		// With one trip left, day 12 goes from red to blue in the planning.
		assertEquals(Color.BLUE, jour(annee, 12).getBackground());
	}

	@Test
	void supprimerUnePersonne() throws Exception {
		// The first trip has 1 free place and 2 passengers, Martin and Durand.
		int premier = trajet("Rouen", ANNEE, 12, 1, 2);
		personne("Martin", premier);
		personne("Durand", premier);
		personne("Petit", trajet("Caen", ANNEE, 12, 3, 1));
		DonneeTrajet d = journee(12);
		clic(bouton(d, "Supprimer une personne"));
		SuppressionP s = fenetre(SuppressionP.class);
		// Index 1 is Durand, the second passenger listed.
		choisit(s, "comboboxpersonne", 1);
		AbstractButton supprime = bouton(s, "Supprimer une personne");
		String question = "Voulez vous vraiment supprimer cette personne ?";
		assertEquals(question, reponses(supprime, JOptionPane.CANCEL_OPTION, 1));
		assertEquals("3", lit("select count(*) from personne"));
		assertEquals(question, reponses(supprime, JOptionPane.OK_OPTION, 1));
		assertEquals("Martin\nPetit", lit("select nom from personne order by ID_personne"));
		// Removing Durand gives a place back to Rouen and lowers its passenger count, from 1|2 to
		// 2|1, while Caen is untouched.
		assertEquals("Rouen|2|1\nCaen|3|1", lit("select destination, nbPlace, nbPersonne from trajet order by ID_trajet"));
	}
}
