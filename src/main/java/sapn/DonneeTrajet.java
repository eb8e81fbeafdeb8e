/*
 * Shows the trips of one day in a window: a list of destinations on the left, a read-only text
 * area with one trip and the people registered on it, and two rows of buttons that open other
 * windows. The constructor loads the trips for jour, mois and annee from DB and shows the first.
 * Picking a list entry reloads the trips and shows the one at that position. actuTrajet reloads
 * both the list and the text. The button that opened the window stays disabled until Quitter or
 * the close box re-enables it and refreshes the month in fenetreAnnee.
 */
package sapn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Cette classe permet de cree la fenetre d'affichage des trajets d'un jour et des personnes inscrites
 */
public class DonneeTrajet extends JFrame implements ActionListener, WindowListener{
	
	/**
	 * pGeneral holds the text area in the centre, pGauche with the list on the west and pSudBouton
	 * on the south; pSudBouton stacks pBouton1 above pSudAvecBouton, which holds pBouton.
	 */
	private JPanel pDecorateur, pGeneral,pSudAvecBouton, pSudBouton, pBouton, pBouton1,pGauche;// Panel
	private JLabel lDecoN, lDecoS, lDecoO, lDecoE; // decoration
	private JButton senregistrer, quitter, modifier, supprimer, modifierP,supprimerP, ajout;
	private Color coul;
	private JTextArea infos;
	private int jour, mois, annee;
	private JScrollPane sp;
	/**
	 * Kept in the same order as the entries of lsommaire, so entry i of the list is ts.get(i);
	 * replaced on every reload.
	 */
	private ArrayList<Trajet> ts;// Arraylist de trajets de la base de donnee
	/**
	 * People of the trip currently shown in infos.
	 */
	private ArrayList<Personne> personnes;
	private List lsommaire;
	/**
	 * Calendar window whose month is refreshed through actuMois when this window is left.
	 */
	private Annee fenetreAnnee;
	/**
	 * Button that opened this window; disabled while it is open.
	 */
	private JButton bouton;
	
	/**
	 * Creer la fenetre d'affichage
	 * @param fenetreAnnee fenetre de l'annee a actualiser
	 * @param jour jour selectione
	 * @param mois mois contenant le jour
	 * @param annee annee du mois
	 * @param bouton bouton cliquee pour ce lancement a mettre etat desactiver
	 */
	public DonneeTrajet (Annee fenetreAnnee, int jour, int mois, int annee, JButton bouton){
		//propiete
		setTitle("Informations sur le trajet");
		setSize(740,400); // assez large pour que chaque rangee de boutons tienne sur une ligne
		setResizable(false);
		setLocation(350,310);
		coul = new Color(109, 94, 161);
		
		this.jour = jour;
		this.mois = mois;
		this.annee = annee;
		this.fenetreAnnee = fenetreAnnee;
		this.bouton = bouton;
		// Disabling it keeps the same day from being opened twice; Quitter and the window listener
		// turn it back on.
		bouton.setEnabled(false);
		//constrution interface
		pGeneral = new JPanel();
		pSudAvecBouton = new JPanel();
		pBouton = new JPanel();
		pBouton1 = new JPanel();
		pDecorateur = new JPanel();
		pGauche = new JPanel();
		pSudBouton = new JPanel();
		pDecorateur.setLayout(new BorderLayout());
		pGeneral.setLayout(new BorderLayout());
		pSudAvecBouton.setLayout(new BorderLayout());
		pBouton.setLayout(new FlowLayout());
		pBouton1.setLayout(new FlowLayout());
		pGauche.setLayout(new BorderLayout());
		pSudBouton.setLayout(new BorderLayout());
		add(pDecorateur);
		pDecorateur.add(pGeneral);
		
		//panel secondaire
		pBouton.setBackground(coul);
		pBouton1.setBackground(coul);
		
		//decoration
		lDecoN = new JLabel(" "); lDecoS = new JLabel(" "); lDecoO = new JLabel("       "); lDecoE = new JLabel("       ");
		pDecorateur.add(lDecoN, BorderLayout.NORTH); pDecorateur.add(lDecoS, BorderLayout.SOUTH);
		pDecorateur.add(lDecoO, BorderLayout.WEST); pDecorateur.add(lDecoE, BorderLayout.EAST);
		lDecoN.setBackground(coul);lDecoN.setOpaque(true);lDecoS.setBackground(coul);lDecoS.setOpaque(true);
		lDecoO.setBackground(coul);lDecoO.setOpaque(true);lDecoE.setBackground(coul);lDecoE.setOpaque(true);
		
		// zone d'affichage des informations
		infos = new JTextArea();
		// Read-only because its contents are rebuilt by code on every display.
		infos.setEditable(false);
		infos.setLineWrap(true);
		sp = new JScrollPane(infos);
		pGeneral.add(sp);
		
		//Construction des bouton
		ajout = new JButton("Ajouter un trajet");
		ajout.addActionListener(this);
		pBouton.add(ajout);
		
		senregistrer = new JButton ("S'enregistrer sur un trajet");
		senregistrer.addActionListener(this);
		pBouton.add(senregistrer);
		
		modifier = new JButton ("Modifier un trajet");
		modifier.addActionListener(this);
		pBouton1.add(modifier);
		
		modifierP = new JButton ("Modifier une personne");
		modifierP.addActionListener(this);
		pBouton1.add(modifierP);
		
		supprimer = new JButton("Supprimer un trajet");
		supprimer.addActionListener(this);
		pBouton.add(supprimer);
		
		supprimerP = new JButton("Supprimer une personne");
		supprimerP.addActionListener(this);
		pBouton1.add(supprimerP);
		
		quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		pBouton.add(quitter);
		
		//ajout des panels de boutons
		pSudAvecBouton.add(pBouton,"South");
		pSudBouton.add(pBouton1,"North");
		pSudBouton.add(pSudAvecBouton);
		pGeneral.add(pSudBouton,"South");
		
		//construction sommaire
		DB db = new DB();
		// The same date query is used in actionPerformed and actuTrajet, so all three build ts
		// from the same rows.
		String req = "select * from trajet where jourdepart = "+jour+" and moisDepart = "+mois+" and anneeDepart = "+annee;
		ts = db.getTrajet(req);
		// Reads ts.get(0), so the constructor needs at least one trip on this date.
		infos.append(ts.get(0).toString());
		
		String req1 = "select * from personne where voiture = ? and IDTrajet = ?";
		// People are matched on both the car and the trip ID of the trip shown, filling the two ?
		// of req1.
		personnes = db.getPersonne(req1, ts.get(0).getVoiture(), ts.get(0).getID());
		for(int j = 0; j < personnes.size(); j++){
			infos.append(personnes.get(j).toString());
			
		}
		infos.append("\n\n------------------------------------------------------------------");
		
		lsommaire = new List();
		// One entry per trip, in ts order, so the selected index is the trip index.
		for (int i = 0; i < ts.size(); i++){
			lsommaire.add(ts.get(i).getDestination());
		}
		
		// An AWT List sends an ActionEvent when an entry is double-clicked or Enter is pressed on
		// it.
		lsommaire.addActionListener(this);
		pGauche.add(lsommaire);
		pGeneral.add(pGauche,"West");
		setVisible(true);
		this.addWindowListener(this);
		
	}

	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == quitter){ // fermeture de la fenetre
			// Hiding does not fire windowClosed, so the button and month refresh are restored here
			// directly.
			setVisible(false);
			bouton.setEnabled(true);
			fenetreAnnee.actuMois(mois);
		}
		
		if (e.getSource() == senregistrer ){ // ajout de personne sur le trajet
			// The sub-windows receive the current ts and this frame.
			new Accompagne(ts, this);	
		}
		
		if (e.getSource() == modifier ){ // modifier un trajet
			new Modification(ts, this);
		}
		
		if (e.getSource() == supprimer){
			new Suppression(ts, this, fenetreAnnee); // supprimer un ou plusieur trajet depuis une liste
		}
		
		if (e.getSource() == modifierP){
			new ModificationP(ts,this);  // creer la fenete de modification des personnes
		}
		
		if ( e.getSource() == ajout){ // ajout d'un trajet
			// Opened with this day's date and this frame; Index2 passes itself in the next
			// argument instead.
			new Ajout(null, jour, mois, annee, this, null, null);
		}
		
		if (e.getSource() == supprimerP){
			//recuperation des personnes trie par trajet
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (int j = 0; j < ts.size(); j++){
				ids.add(ts.get(j).getID());
			}
			
			ArrayList<ArrayList<Personne>> listesPersonnes = new ArrayList<ArrayList<Personne>>();
			DB db = new DB();
			for (int j = 0; j < ts.size(); j++){
				// One query per trip, so listesPersonnes.get(j) holds the people of ts.get(j);
				// unlike the display query, only IDTrajet is filtered.
				String req = "Select * from personne where IDTrajet =" + ids.get(j);
				listesPersonnes.add(db.getPersonne(req));
			}
			new SuppressionP(listesPersonnes, this);
		}
		
		
		// Finds which entry is selected; only events from lsommaire match. For example, choosing
		// the third destination gives i = 2, the trips are reloaded and ts.get(2) is shown.
		for (int i = 0; i < lsommaire.getItemCount(); i++){
			if (e.getSource() == lsommaire && lsommaire.getSelectedIndex() == i){
				try{
				DB db = new DB();
				String req = "select * from trajet where jourdepart = "+jour+" and moisDepart = "+mois+" and anneeDepart = "+annee;
				// Reloading picks up changes made in other windows; if the date now has fewer
				// trips than the list shows, ts.get(i) throws and the catch shows the warning.
				ts = db.getTrajet(req);
				infos.setText(ts.get(i).toString());
				
				String req1 = "select * from personne where voiture = ? and IDTrajet = ?";
				personnes = db.getPersonne(req1, ts.get(i).getVoiture(), ts.get(i).getID());
				
				for(int j = 0; j < personnes.size(); j++){
					infos.append(personnes.get(j).toString());
				}
				infos.append("\n\n------------------------------------------------------------------");
				}
				catch (Exception exc){ // quand les trajet on ete change de place
					JOptionPane.showMessageDialog(null, "Ce trajet a ete change de place,"
							+ " il est disponible depuis son nouvel enplacement.",
							"Attention", JOptionPane.WARNING_MESSAGE);
				}
				
			}
		}
	}
	
	/**
	 * Acualiser l'affichage des trajet si changemant il y a eue
	 */
	public void actuTrajet(){
		// Rebuilds the list and text from a fresh query; a date with no trips leaves the list
		// empty and the text blank.
		DB db = new DB();
		String req = "select * from trajet where jourdepart = "+jour+" and moisDepart = "+mois+" and anneeDepart = "+annee;
		ts = db.getTrajet(req);
		
		lsommaire.removeAll();
		// Checked so that ts.get(0) is reached only when a trip exists.
		if (ts.size() != 0){
			infos.setText(ts.get(0).toString());
			String req1 = "select * from personne where voiture = ? and IDTrajet = ?";
			personnes = db.getPersonne(req1, ts.get(0).getVoiture(), ts.get(0).getID());
			for(int j = 0; j < personnes.size(); j++){
				infos.append(personnes.get(j).toString());
			}
			infos.append("\n\n------------------------------------------------------------------");
			for (int i = 0; i < ts.size(); i++){
				lsommaire.add(ts.get(i).getDestination());
			}
			// Ecoute deja depuis le constructeur : retire d'abord, pour ne l'avoir qu'une fois
			lsommaire.removeActionListener(this);
			lsommaire.addActionListener(this);
		}
		else {
			infos.setText("");
		}
	}
	
	/**
	 * Each getter returns the button object itself, so a caller can change its state.
	 */
	public JButton getBoutonModif(){
		return modifier;
	}
	public JButton getBoutonModifP(){
		return modifierP;
	}
	public JButton getBoutonSuppr(){
		return supprimer;
	}
	public JButton getBoutonSupprP(){
		return supprimerP;
	}
	public JButton getBoutonEnregis(){
		return senregistrer;
	}
	
	public JButton getBoutonAjout(){
		return ajout;
	}
	public void windowActivated(WindowEvent arg0) {
	}
	public void windowClosed(WindowEvent arg0) {
		// Fired after dispose; does the same as windowClosing so every way of closing restores the
		// button.
		bouton.setEnabled(true);
		fenetreAnnee.actuMois(mois);
	}
	public void windowClosing(WindowEvent arg0) {
		// Fired by the close box; the frame is then only hidden, so the restore must happen here.
		bouton.setEnabled(true);
		fenetreAnnee.actuMois(mois);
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
