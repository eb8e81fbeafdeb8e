package sapn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Accompagne extends JFrame implements ActionListener, WindowListener {

	// JPanels :
	private JPanel pDecorateur;
	private JPanel pGeneral;
	private JPanel pSudAvecBouton;
	private JPanel pBouton;
	private JPanel pSudSansBouton;
	private JPanel pGauche;
	private JPanel pNord;

	// JLabels :
	private JLabel lDecoN, lDecoS, lDecoO, lDecoE;
	private JLabel lnom, lprenom, ltel, lmail, lvide, lID, info;

	// JTextFields :
	private JTextField tnom, tprenom, ttel, tmail;

	// JButtons :
	private JButton senregistrer, quitter;

	// Couleurs :
	private Color coul, coul1;

	// JComboBox :
	private JComboBox comboboxID;

	// Le trajet selectionne, lu depuis la base :
	private ArrayList<Trajet> ar;

	// Reference a la fenetre DonneeTrajet (pour setEnabled(true) sur le
	// bouton S'enregistrer et appeler actuTrajet()) :
	private DonneeTrajet d;

	// Constructeur :
	public Accompagne(ArrayList<Trajet> ts, DonneeTrajet d) {

		setTitle("Enregistrement sur un trajet");
		setSize(620, 350);
		setResizable(false);
		setLocation(350, 350);

		// Les couleurs :
		coul = new Color(109, 94, 161);
		coul1 = new Color(158, 131, 186);

		this.d = d;
		// Disabled while this window is open. It is re-enabled on Quitter, after a registration
		// attempt, when the window closes and when no trip can be loaded.
		d.getBoutonEnregis().setEnabled(false);

		// JPanels :
		pGeneral = new JPanel();
		pSudAvecBouton = new JPanel();
		pSudSansBouton = new JPanel();
		pBouton = new JPanel();
		pDecorateur = new JPanel();
		pGauche = new JPanel();
		pNord = new JPanel();

		// Layouts :
		pDecorateur.setLayout(new BorderLayout());
		pGeneral.setLayout(new BorderLayout());
		pSudAvecBouton.setLayout(new BorderLayout());
		pSudSansBouton.setLayout(new GridLayout(8, 2));
		pBouton.setLayout(new FlowLayout());
		pGauche.setLayout(new BorderLayout());
		pNord.setLayout(new FlowLayout());

		add(pDecorateur);
		pDecorateur.add(pGeneral);

		pGauche.setBackground(coul1);
		pSudSansBouton.setBackground(coul1);
		pNord.setBackground(coul1);

		// JLabels :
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

		lID = new JLabel("ID du trajet :*");

		// Ajout des ID a la JComboBox :
		comboboxID = new JComboBox();
		// Only trips with places left are listed, so the combobox can end up empty.
		for (int i = 0; i < ts.size(); i++) {
			if (ts.get(i).getNbPlace() != 0)
				comboboxID.addItem(ts.get(i).getID());
		}
		// Registered after the items are added. Adding the first item fires an action event, which
		// would otherwise call miseAJourInfos() before info exists.
		comboboxID.addActionListener(this);
		info = new JLabel("");

		pNord.add(lID);
		pNord.add(comboboxID);
		pNord.add(info);

		pGeneral.add(pNord);

		// JLabels :
		lnom = new JLabel("Nom :*");
		lprenom = new JLabel("Prenom :*");
		ltel = new JLabel("Numero de telephone :");
		lmail = new JLabel("Adresse mail :");

		// JTextFields :
		tnom = new JTextField();
		tprenom = new JTextField();
		ttel = new JTextField();
		tmail = new JTextField();

		// On ajoute tout :
		pSudSansBouton.add(lnom);
		pSudSansBouton.add(tnom);
		pSudSansBouton.add(lprenom);
		pSudSansBouton.add(tprenom);
		pSudSansBouton.add(ltel);
		pSudSansBouton.add(ttel);
		pSudSansBouton.add(lmail); 
		pSudSansBouton.add(tmail); 

		// On ajoute au pGauche :
		pGauche.add(pSudSansBouton);

		// Pour avoir un EAST large :
		lvide = new JLabel(
				"                                                                                                          ");
		pGauche.add(lvide, BorderLayout.EAST);

		pSudAvecBouton.add(pGauche);

		// JButtons :
		senregistrer = new JButton("S'enregistrer");
		senregistrer.addActionListener(this);
		pBouton.add(senregistrer);
		pBouton.setBackground(coul);

		quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		pBouton.add(quitter);

		pSudAvecBouton.add(pBouton, BorderLayout.SOUTH);

		pGeneral.add(pSudAvecBouton, BorderLayout.SOUTH);

		setVisible(true);

		// With an empty combobox, getSelectedItem() returns null and toString() throws. The
		// warning is shown, ar stays null, and the window hides itself.
		miseAJourInfos();

		addWindowListener(this);
	}

	// Une fonction actionPerformed() :
	public void actionPerformed(ActionEvent e) {

		// Si on appuie sur Quitter :
		if (e.getSource() == quitter) {

			setVisible(false);

			d.getBoutonEnregis().setEnabled(true);
		}

		// Si on clique sur une case de la combobox :
		else if (e.getSource() == comboboxID) {

			miseAJourInfos();
		}

		// Si on appuie sur S'enregistrer :
		else if (e.getSource() == senregistrer) {

			String s = "";
			String prenom = "";

			Personne personne = new Personne(s);

			s = ttel.getText();
			personne.setTel(s);

			s = tmail.getText();
			personne.setMail(s);

			// The name is read last into s, so the check below tests the name and not the phone or
			// mail.
			s = tnom.getText();
			personne.setNom(s);

			prenom = tprenom.getText();
			personne.setPrenom(prenom);

			// A name made only of blanks (spaces, tabs) is rejected.
			if (s.trim().equals("")) {
				JOptionPane.showMessageDialog(
								null,
								"Le nom est obligatoire et explicite !",
								"Attention", JOptionPane.WARNING_MESSAGE);
			} else {
				if (prenom.trim().equals("")) {
					JOptionPane
							.showMessageDialog(null,
									"Le prenom est obligatoire et explicite !",
									"Attention", JOptionPane.WARNING_MESSAGE);
				} else {
					try {

						System.out.println(tnom.getText());
						System.out.println(tprenom.getText());

						// On va chercher voiture :
						DB db = new DB();

						// The trip is read again at this point, so the place counts come from the
						// base rather than from the last miseAJourInfos().
						int idTrajet = Integer.parseInt(comboboxID.getSelectedItem()
								.toString());

						String req = "select * from trajet where ID_trajet = "
								+ idTrajet;

						ar = db.getTrajet(req);

						// The trip may have filled up since the list was built: no place, no
						// registration, and the window stays open.
						if (ar.get(0).getNbPlace() <= 0) {
							JOptionPane.showMessageDialog(null, "Ce trajet est complet !",
									"Attention", JOptionPane.WARNING_MESSAGE);
							return;
						}

						personne.setVoiture(ar.get(0).getVoiture());
						personne.setIDTrajet(ar.get(0).getID());

						// The person and the new counts go together: updateTrajet commits both, or
						// neither. A failed insert changes no count.
						db.co.setAutoCommit(false);
						if (!db.ajoutePersonne(personne))
							return;

						// One registration moves one place to one person. For example, nbplace 3
						// and nbpersonne 1 become 2 and 2.
						int nbplace = ar.get(0).getNbPlace() - 1;

						int nbpersonne = ar.get(0).getNbPersonne() + 1;

						String req1 = "update trajet SET nbplace=" + nbplace
								+ " where ID_trajet = " + idTrajet;
						String req2 = "update trajet SET nbpersonne="
								+ nbpersonne + " where ID_trajet = " + idTrajet;

						if (!db.updateTrajet(req1, req2))
							return;

						// Refreshes the DonneeTrajet window so it shows the new counts.
						d.actuTrajet();
					}

					catch (Exception ex) {
						System.out.println("foirage bado");
						// Nothing was registered: the user is told and the window stays open.
						JOptionPane.showMessageDialog(null,
								"L'enregistrement a echoue !", "Attention",
								JOptionPane.WARNING_MESSAGE);
						return;
					}

					// Reached only when the registration succeeded.
					setVisible(false);

					// On active le bouton S'enregistrer de DonneeTrajet :
					d.getBoutonEnregis().setEnabled(true);
				}
			}
		}
	}

	// La fonction qui permet de mettre a jour les info (destination + heure)
	public void miseAJourInfos() {
		
		try {
			
			// On va chercher le trajet :
			DB db = new DB();

			int idTrajet = Integer.parseInt(comboboxID.getSelectedItem().toString());
			
			String req = "select * from trajet where ID_trajet = " + idTrajet;
			
			ar = db.getTrajet(req);

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null,
					"Tous les trajets du jour sont complet !", "Attention",
					JOptionPane.WARNING_MESSAGE);
			System.out.println("foirage bado");
		}

		// ar is null only if no query has succeeded since the window opened.
		if (ar != null)
			info.setText(ar.get(0).getDestination() + "     "
					+ ar.get(0).getHeureDepart() + "h");
		else {
			
			d.getBoutonEnregis().setEnabled(true);
			
			setVisible(false);
			info.setText("");
		}

	}

	// Une fonction windowListener :
	public void windowActivated(WindowEvent arg0) {
	}

	public void windowClosed(WindowEvent arg0) {

		d.getBoutonEnregis().setEnabled(true);
	}

	/**
	 * The default close operation of a JFrame only hides it, so windowClosed does not fire on the
	 * close box. The button is re-enabled here.
	 */
	public void windowClosing(WindowEvent arg0) {
		
		d.getBoutonEnregis().setEnabled(true);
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
