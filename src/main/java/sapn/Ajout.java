/*
 * Shows a form window for entering a trip and the person offering it, then stores both through DB.
 * The constructor builds the panels and disables the launching button of whichever of the Index2,
 * DonneeTrajet or Annee views was passed in. It then preselects date and time defaults and ends by
 * calling actuJour to fill the day lists. actionPerformed rebuilds the day lists when the year or
 * month changes and hides the window on Quitter. On Ajouter it copies the fields into a Trajet and
 * a Personne, checks them, then saves the trip first and the person under the trip's returned id.
 * Quitter, a successful save and closing the window each re-enable the disabled buttons.
 */
package sapn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Acts as its own listener for the two buttons, the year and month lists and the window events, so
 * actionPerformed tells sources apart by identity.
 */
public class Ajout extends JFrame implements ActionListener, WindowListener {
	/**
	 * Nesting: pDecorateur frames pGeneral, which holds pDecorateur1 (trip fields in pGauche) on
	 * the west and pDecorateur2 (creator fields in pDroitSansBouton plus the pBouton bar) on the
	 * east.
	 */
	private JPanel pDecorateur, pDecorateur1, pDecorateur2, pGeneral, pmin, pmin2, pGauche, pDroitAvecBouton,
			pDroitSansBouton, pBouton;
	private JButton ajout, quitter;
	private JLabel lDecoN, lDecoS, lDecoO, lDecoE, lDecoN1, lDecoS1, lDecoO1, lDecoE1, lDecoN2, lDecoS2, lDecoO2,
			lDecoE2, llieu, lheureD, lheureR, ljourD, ljourR, lmoisD, lanneeD, lnom, lprenom, ltel, lmail, lnbplace,
			lvoiture, lobservation;
	/**
	 * coul paints the outer frame and button bar, coul1 the section headers and field panels.
	 */
	private Color coul, coul1;
	private JTextField tlieu, tnom, tprenom, ttel, tmail, tnbplace, tvoiture, observation;
	private JComboBox comboboxannee, comboboxmois, theureD, theureR, comboboxjourD, comboboxjourR, comboboxmin,
			comboboxmin2;
	/**
	 * Taken once at construction; it feeds the status line and the default hour and minute
	 * selections.
	 */
	private Date date;
	/**
	 * Up to three opening views, any of which may be null; each non-null one has a button disabled
	 * while this window is open, and bouton is only touched when vueAnnee is also non-null.
	 */
	private Annee vueAnnee;
	private DonneeTrajet donneeTrajet;
	private Index2 ind;
	private JButton bouton;
	/**
	 * Reused by actuJour to compute the length of the selected month.
	 */
	private GregorianCalendar dat;
	/**
	 * Day, month index (0 for January) and year asked for by the caller; jour is never updated
	 * from the day lists, so every rebuild reselects that same day.
	 */
	private int jour, mois, annee;

	/*
	 * FONCTION Ajout(Annee vueAnnee, int jour, int mois, int annee, DonneeTrajet
	 * donneeTrajet, Index2 index, JButton bouton) DEBUT Nous creons la fenetre
	 * d'ajout d'un trajet FIN
	 */
	public Ajout(Annee vueAnnee, int jour, int mois, int annee, DonneeTrajet donneeTrajet, Index2 index,
			JButton bouton) {

		setTitle("Ajouter un trajet"); // On donne un titre à l'application
		setSize(600, 400);// On donne une taille à notre fenêtre
		setResizable(false);
		setLocation(300, 410);// On positionne la fenêtre sur l'écran
		this.vueAnnee = vueAnnee;
		this.donneeTrajet = donneeTrajet;
		ind = index;
		this.jour = jour;
		this.annee = annee;
		this.mois = mois;
		date = new Date();
		this.bouton = bouton;
		dat = new GregorianCalendar();

		coul = new Color(109, 94, 161);
		coul1 = new Color(158, 131, 186);

		// Disabling these buttons keeps the caller from opening a second add window; the same
		// three checks are repeated wherever the window is left.
		if (ind != null)
			ind.getBouton().setEnabled(false);
		if (donneeTrajet != null)
			donneeTrajet.getBoutonAjout().setEnabled(false);
		if (vueAnnee != null && bouton != null)
			bouton.setEnabled(false);
		pGeneral = new JPanel();
		pGauche = new JPanel();
		pDroitAvecBouton = new JPanel();
		pDroitSansBouton = new JPanel();
		pBouton = new JPanel();
		pDecorateur = new JPanel();
		pDecorateur1 = new JPanel();
		pDecorateur2 = new JPanel();
		pmin = new JPanel();
		pmin2 = new JPanel();

		pDecorateur.setLayout(new BorderLayout());
		pDecorateur1.setLayout(new BorderLayout());
		pDecorateur2.setLayout(new BorderLayout());
		pGeneral.setLayout(new BorderLayout());
		pGauche.setLayout(new GridLayout(9, 2));
		pDroitAvecBouton.setLayout(new BorderLayout());
		pDroitSansBouton.setLayout(new GridLayout(8, 2));
		pBouton.setLayout(new FlowLayout());
		pmin.setLayout(new GridLayout(1, 2));
		pmin2.setLayout(new GridLayout(1, 2));

		add(pDecorateur);
		pDecorateur.add(pGeneral);
		lDecoN = new JLabel(" ");
		lDecoS = new JLabel(" ");
		lDecoO = new JLabel("       ");
		lDecoE = new JLabel("       ");
		pDecorateur.add(lDecoN, BorderLayout.NORTH);
		pDecorateur.add(lDecoS, BorderLayout.SOUTH);
		pDecorateur.add(lDecoO, BorderLayout.WEST);
		pDecorateur.add(lDecoE, BorderLayout.EAST);
		lDecoN.setBackground(coul);
		lDecoN.setOpaque(true);
		lDecoS.setBackground(coul);
		lDecoS.setOpaque(true);
		lDecoO.setBackground(coul);
		lDecoO.setOpaque(true);
		lDecoE.setBackground(coul);
		lDecoE.setOpaque(true);

		lDecoN1 = new JLabel(" Informations sur le trajet ");
		lDecoS1 = new JLabel(" Nous sommes le " + date.toLocaleString());
		lDecoO1 = new JLabel("       ");
		lDecoE1 = new JLabel("       ");
		pDecorateur1.add(lDecoN1, BorderLayout.NORTH);
		pDecorateur1.add(lDecoS1, BorderLayout.SOUTH);
		pDecorateur1.add(lDecoO1, BorderLayout.WEST);
		pDecorateur1.add(lDecoE1, BorderLayout.EAST);
		lDecoN1.setBackground(coul1);
		lDecoN1.setOpaque(true);
		lDecoS1.setBackground(coul1);
		lDecoS1.setOpaque(true);
		lDecoO1.setBackground(coul1);
		lDecoO1.setOpaque(true);
		lDecoE1.setBackground(coul1);
		lDecoE1.setOpaque(true);

		llieu = new JLabel("Destination :*");
		lheureD = new JLabel("Heure de depart :*");
		lheureR = new JLabel("Heure de retour :*");
		ljourD = new JLabel("Jour de depart :*");
		ljourR = new JLabel("Jour de retour :*");
		lmoisD = new JLabel("Mois :*");
		lanneeD = new JLabel("Annee :*");

		tlieu = new JTextField();
		theureD = new JComboBox();
		theureR = new JComboBox();
		comboboxjourD = new JComboBox();
		comboboxjourR = new JComboBox();
		comboboxmin = new JComboBox();
		comboboxmin2 = new JComboBox();
		comboboxannee = new JComboBox();
		comboboxmois = new JComboBox();

		// The year list holds five Integer items, the current year through four years ahead; if
		// annee is not one of them the first item stays selected.
		comboboxannee.addItem(dat.get(GregorianCalendar.YEAR));
		comboboxannee.addItem(dat.get(GregorianCalendar.YEAR) + 1);
		comboboxannee.addItem(dat.get(GregorianCalendar.YEAR) + 2);
		comboboxannee.addItem(dat.get(GregorianCalendar.YEAR) + 3);
		comboboxannee.addItem(dat.get(GregorianCalendar.YEAR) + 4);
		// Year and month are selected before their listeners are attached, so these selections do
		// not run actuJour while the day lists are still empty.
		comboboxannee.setSelectedItem(annee);
		comboboxannee.addActionListener(this);
		comboboxmois.addItem("Janvier");
		comboboxmois.addItem("Fevrier");
		comboboxmois.addItem("Mars");
		comboboxmois.addItem("Avril");
		comboboxmois.addItem("Mai");
		comboboxmois.addItem("Juin");
		comboboxmois.addItem("Juillet");
		comboboxmois.addItem("Aout");
		comboboxmois.addItem("Septembre");
		comboboxmois.addItem("Octobre");
		comboboxmois.addItem("Novembre");
		comboboxmois.addItem("Decembre");
		// Index 0 is January, matching the GregorianCalendar month numbering that actuJour relies
		// on.
		comboboxmois.setSelectedIndex(mois);
		comboboxmois.addActionListener(this);

		// The list index equals the hour, so actionPerformed can store getSelectedIndex directly.
		for (int i = 0; i < 24; i++) {
			theureD.addItem(i + "h");
			theureR.addItem(i + "h");
		}
		// Defaults to the next hour, wrapping at 24: at 23:40 both lists show 0h.
		theureD.setSelectedIndex((date.getHours() + 1) % 24);
		theureR.setSelectedIndex((date.getHours() + 1) % 24);
		for (int i = 0; i < 60; i++) {
			comboboxmin.addItem(i + " min");
			comboboxmin2.addItem(i + " min");
		}
		// Minutes default to now plus 2 and plus 3, wrapping at 60: at 14:58 departure shows 0 min
		// and return shows 1 min.
		comboboxmin.setSelectedIndex((date.getMinutes() + 2) % 60);
		comboboxmin2.setSelectedIndex((date.getMinutes() + 3) % 60);

		pGauche.add(llieu);
		pGauche.add(tlieu);
		pGauche.add(lheureD);
		pmin.add(theureD);
		pmin.add(comboboxmin);
		pGauche.add(pmin);
		pGauche.add(lheureR);
		pmin2.add(theureR);
		pmin2.add(comboboxmin2);
		pGauche.add(pmin2);
		pGauche.add(ljourD);
		pGauche.add(comboboxjourD);
		pGauche.add(ljourR);
		pGauche.add(comboboxjourR);
		pGauche.add(lmoisD);
		pGauche.add(comboboxmois);
		pGauche.add(lanneeD);
		pGauche.add(comboboxannee);
		pGauche.setBackground(coul1);
		pDecorateur1.add(pGauche);

		lDecoN2 = new JLabel(" Informations sur le createur ");
		lDecoS2 = new JLabel("                         Les * indiquent des champs obligatoires. ");
		lDecoO2 = new JLabel("       ");
		lDecoE2 = new JLabel("       ");
		pDecorateur2.add(lDecoN2, BorderLayout.NORTH);
		pDecorateur2.add(lDecoS2, BorderLayout.SOUTH);
		pDecorateur2.add(lDecoO2, BorderLayout.WEST);
		pDecorateur2.add(lDecoE2, BorderLayout.EAST);
		lDecoN2.setBackground(coul1);
		lDecoN2.setOpaque(true);
		lDecoS2.setBackground(coul1);
		lDecoS2.setOpaque(true);
		lDecoO2.setBackground(coul1);
		lDecoO2.setOpaque(true);
		lDecoE2.setBackground(coul1);
		lDecoE2.setOpaque(true);

		lnom = new JLabel("Nom :*");
		lprenom = new JLabel("Prenom :*");
		ltel = new JLabel("Numero de telephone :");
		lmail = new JLabel("Adresse mail :");
		lnbplace = new JLabel("Nombre de place disponible :*");
		lvoiture = new JLabel("Nom de la voiture :*");
		lobservation = new JLabel("Observations :");

		tnom = new JTextField();
		tprenom = new JTextField();
		ttel = new JTextField();
		tmail = new JTextField();
		tnbplace = new JTextField();
		tvoiture = new JTextField();
		observation = new JTextField();

		pDroitSansBouton.add(lnom);
		pDroitSansBouton.add(tnom);
		pDroitSansBouton.add(lprenom);
		pDroitSansBouton.add(tprenom);
		pDroitSansBouton.add(ltel);
		pDroitSansBouton.add(ttel);
		pDroitSansBouton.add(lmail);
		pDroitSansBouton.add(tmail);
		pDroitSansBouton.add(lnbplace);
		pDroitSansBouton.add(tnbplace);
		pDroitSansBouton.add(lvoiture);
		pDroitSansBouton.add(tvoiture);
		pDroitSansBouton.add(lobservation);
		pDroitSansBouton.add(observation);
		pDroitAvecBouton.add(pDroitSansBouton);
		pDroitSansBouton.setBackground(coul1);
		pDroitAvecBouton.setBackground(coul);
		pDecorateur2.add(pDroitAvecBouton);

		ajout = new JButton("Ajouter");
		ajout.addActionListener(this);
		pBouton.add(ajout);
		pBouton.setBackground(coul);
		quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		pBouton.add(quitter);
		pDroitAvecBouton.add(pBouton, BorderLayout.SOUTH);
		pDroitAvecBouton.setBackground(coul);

		pGeneral.add(pDecorateur2, BorderLayout.EAST);
		pGeneral.setBackground(coul);
		pGeneral.add(pDecorateur1, BorderLayout.WEST);

		// pack resizes the frame to fit its contents, replacing the 600 by 400 size set above.
		pack();

		setVisible(true);// On la rend visible
		addWindowListener(this);
		// Fills both day lists last, once year and month selections exist; until this call they
		// are empty.
		actuJour();
	}

	/*
	 * FONCTION actionPerformed(ActionEvent e) DEBUT Lorsqu'on clique sur un bouton
	 * FIN
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == quitter) {
			if (ind != null)
				ind.getBouton().setEnabled(true);
			if (donneeTrajet != null)
				donneeTrajet.getBoutonAjout().setEnabled(true);
			if (vueAnnee != null && bouton != null)
				bouton.setEnabled(true);
			setVisible(false);
		} else if (e.getSource() == comboboxannee) {
			actuJour();
		} else if (e.getSource() == comboboxmois) {
			actuJour();
		} else if (e.getSource() == ajout) {
			// s and t are scratch values reused for each field in turn.
			String s = "";
			int t = 0;
			Personne personne = new Personne(s);
			Trajet trajet = new Trajet(s);

			// Try permettant de savoir si les éléments oligatoires (*) ont été correctement
			// remplies
			try {
				// Each numeric field below has its own try, so a bad value shows its own warning
				// and the rest are still read. An exception outside those inner tries jumps to the
				// missing-information warning and skips every remaining field of this block.
				s += tlieu.getText();
				trajet.setDestination(s);

				try {
					t = theureD.getSelectedIndex();
					trajet.setHeureDepart(t);
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "L'heure de départ n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				try {
					t = theureR.getSelectedIndex();
					trajet.setHeureRetour(t);
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "L'heure de retour n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				try {

					// Day lists hold 1 to n, so index 0 is day 1 and the stored day is index plus
					// one.
					t = comboboxjourD.getSelectedIndex();
					trajet.setJourDepart(t + 1);
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "Le jour de départ n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				try {
					t = comboboxmin.getSelectedIndex();
					trajet.setMinDepart(t);
					System.out.println(trajet.getMinDepart());
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "Les minutes de depart n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				try {
					t = comboboxmin2.getSelectedIndex();
					trajet.setMinRetour(t);
					System.out.println(trajet.getMinRetour());
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "Les minutes de retour n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				try {
					t = comboboxjourR.getSelectedIndex();
					// Index 0 holds day 1, as for the departure day.
					trajet.setJourRetour(t + 1);
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "Le jour de retour n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				// The month is stored as the 0-based index, e.g. March is 2, unlike the days.
				t = comboboxmois.getSelectedIndex();
				trajet.setMoisDepart(t);

				// The year item is an Integer, so its text parses back to the same number.
				s = comboboxannee.getSelectedItem().toString();
				trajet.setAnneeDepart(Integer.parseInt(s));

				// A non-numeric seat count only warns here; the range check further down parses it
				// again and stops the save.
				try {
					s = tnbplace.getText();
					trajet.setNbPlace(Integer.parseInt(s));
				} catch (Exception exc) {
					JOptionPane.showMessageDialog(null, "Le nombre de place n'est pas un chiffre !", "Attention",
							JOptionPane.WARNING_MESSAGE);
				}

				s = tvoiture.getText();
				trajet.setVoiture(s);

				// A new trip starts with no passengers.
				trajet.setNbPersonne(0);

				s = tnom.getText();
				personne.setNom(s);
			} catch (Exception exc) {
				JOptionPane.showMessageDialog(null, "Des informations obligatoires sont manquantes !", "Attention",
						JOptionPane.WARNING_MESSAGE);
			}

			// These optional fields are read even when the block above failed, because they sit
			// outside its try.
			s = tprenom.getText();
			personne.setPrenom(s);

			s = ttel.getText();
			personne.setTel(s);

			s = tmail.getText();
			personne.setMail(s);

			s = tvoiture.getText();
			personne.setVoiture(s);

			s = observation.getText();
			trajet.setObservation(s);

			// Ajout du trajet
			try {
				// tnbplace doit etre compris entre 1 et 20 sinon, un message d'erreur apparait
				if (Integer.parseInt(tnbplace.getText()) >= 1 && Integer.parseInt(tnbplace.getText()) <= 20) {

					// Le trajet n'est ajouté que si verifDate() renvoie 0
					if (trajet.verifDate() == 0) {
						// Reached only when the seat count is 1 to 20 and verifDate returns 0. The
						// trip is inserted first because the value ajouteTrajet returns becomes
						// the person's trip id. When verifDate returns anything else this method
						// shows nothing and the window stays open.
						DB db = new DB();

						t = db.ajouteTrajet(trajet);
						personne.setIDTrajet(t);

						db.ajoutePersonne(personne);
						// The window is hidden and the callers' buttons restored only after both
						// inserts return without an exception.
						if (ind != null)
							ind.getBouton().setEnabled(true);
						if (donneeTrajet != null)
							donneeTrajet.getBoutonAjout().setEnabled(true);
						if (vueAnnee != null && bouton != null)
							bouton.setEnabled(true);
						setVisible(false);

					}
				} else {
					// Counts outside 1 to 20, e.g. 0 or 25, land here; a non-numeric entry instead
					// fails in parseInt and reaches the generic exception message below.
					JOptionPane.showMessageDialog(null, "Le nombre de place doit etre compris entre 1 et 20 !",
							"Attention", JOptionPane.WARNING_MESSAGE);
				}
			} catch (Exception exc) {
				// Also catches failures from the DB calls, leaving the window open so the user can
				// try again.
				JOptionPane.showMessageDialog(null, "Exception !  " + exc.getMessage(), "Attention",
						JOptionPane.WARNING_MESSAGE);
			}
			// Runs after every Ajouter click, successful or not, so the calling views redraw from
			// current data.
			if (donneeTrajet != null)
				donneeTrajet.actuTrajet();
			if (vueAnnee != null) {
				vueAnnee.actuMois(vueAnnee.getMois());

			}

		}
	}

	/*
	 * FONCTION actuJour() DEBUT Nous sommes dans la fonction permettant d'actualiser
	 * le nombre de jour selon le mois et l'annee sélectionnés FIN
	 */
	public void actuJour() {
		// Sets the calendar to the first of the chosen month so getActualMaximum yields that
		// month's length, e.g. 28 for February 2023.
		try {
			annee = Integer.parseInt(comboboxannee.getSelectedItem().toString());
			mois = comboboxmois.getSelectedIndex();
			dat.set(annee, mois, 1);
			int nbjourmois = dat.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			comboboxjourD.removeAllItems();
			for (int i = 0; i < nbjourmois; i++)
				comboboxjourD.addItem(i + 1);
			// Throws when jour is past the month's end, e.g. jour 31 after switching to April; the
			// catch then rebuilds both lists and selects day 1.
			comboboxjourD.setSelectedIndex(jour - 1);
			comboboxjourR.removeAllItems();
			for (int i = 0; i < nbjourmois; i++)
				comboboxjourR.addItem(i + 1);
			comboboxjourR.setSelectedIndex(jour - 1);
		} catch (Exception exc) {
			// Rebuilds both lists from scratch because the exception may have come after only the
			// departure list was refilled.
			annee = Integer.parseInt(comboboxannee.getSelectedItem().toString());
			mois = comboboxmois.getSelectedIndex();
			dat.set(annee, mois, 1);
			int nbjourmois = dat.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			comboboxjourD.removeAllItems();
			for (int i = 0; i < nbjourmois; i++)
				comboboxjourD.addItem(i + 1);
			comboboxjourR.removeAllItems();
			for (int i = 0; i < nbjourmois; i++)
				comboboxjourR.addItem(i + 1);
			comboboxjourD.setSelectedIndex(0);
			comboboxjourR.setSelectedIndex(0);
		}
	}

	public void windowActivated(WindowEvent arg0) {
	}

	/**
	 * Fires only when the frame is disposed; hiding it with setVisible(false) does not trigger it.
	 */
	public void windowClosed(WindowEvent arg0) {
		if (ind != null)
			ind.getBouton().setEnabled(true);
		if (donneeTrajet != null)
			donneeTrajet.getBoutonAjout().setEnabled(true);
		if (vueAnnee != null && bouton != null)
			bouton.setEnabled(true);
	}

	/**
	 * Fires when the user closes the window from its title bar, restoring the same buttons as
	 * Quitter.
	 */
	public void windowClosing(WindowEvent arg0) {
		if (ind != null)
			ind.getBouton().setEnabled(true);
		if (donneeTrajet != null)
			donneeTrajet.getBoutonAjout().setEnabled(true);
		if (vueAnnee != null && bouton != null)
			bouton.setEnabled(true);
	}

	public void windowDeactivated(WindowEvent arg0) {
	}

	public void windowDeiconified(WindowEvent arg0) {
	}

	public void windowIconified(WindowEvent arg0) {
	}

	public void windowOpened(WindowEvent arg0) {
	}

}
