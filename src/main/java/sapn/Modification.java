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
 * Classe correspondant a la frame destinee a modifier un trajet de la base de donnees
 * La frame est decoupee en deux panneaux : un grand panneau gauche contenant les informations concernant le trajet
 * et un petit panneau droit comportant les observations et la voiture ainsi que les boutons de manipulation
 */
public class Modification extends JFrame implements ActionListener, WindowListener{
	
	/**JPanel decorant le fond du panneau general
	 * cette architecture en trois decorateurs permet de donner l'impression du cadre */
	private JPanel pDecorateur;
	/**JPanel decorant le cadre gauche */
	private JPanel pDecorateur1;
	/**JPanel decorant le cadre droit */
	private JPanel pDecorateur2;
	/**JPanel general contenant les deux cadres, dans un BorderLayout*/
	private JPanel pGeneral;
	/**JPanel contenant les informations sur le trajet modifie */
	private JPanel pGauche;
	/**JPanel contenant les infos et le JpBouton */
	private JPanel pDroitAvecBouton;
	/**JPanel contenant les infos du panneau droit */
	private JPanel pDroitSansBouton;
	/**JPanel contenant les boutons */
	private JPanel pBouton;
	/**Bouton enregistrant les modifications*/
	private JButton enregistrer;
	/**Bouton quitter*/
	private JButton quitter;
	/**JLabel* destinés à faire joli */
	private JLabel lDecoN;
	private JLabel lDecoS;
	private JLabel lDecoO;
	private JLabel lDecoE;
	private JLabel lDecoN1;
	private JLabel lDecoS1;
	private JLabel lDecoO1;
	private JLabel lDecoE1;
	private JLabel lDecoN2;
	private JLabel lDecoS2;
	private JLabel lDecoO2;
	private JLabel lDecoE2;
	/**JLabel correspondant au lieu de destination */
	private JLabel llieu;
	/**JLabel correspondant à l'heure de départ */
	private JLabel lheureD;
	/**JLabel correspondant à l'heure de retour */
	private JLabel lheureR;
	/**JLabel correspondant au jour de dépâr*/
	private JLabel ljourD;
	/**JLabel correspondant au jour de retour */
	private JLabel ljourR;
	/**JLabel correspondant au mois du trajet */
	private JLabel lmoisD;
	/**JLabel correspondant a l'annee du trajet */
	private JLabel lanneeD;
	/**JLabel correspondant au nombre de places disponibles*/
	private JLabel lnbplace;
	/**JLabel correspondant a la voiture */
	private JLabel lvoiture;
	/**JLabel correspondant à l'observation  */
	private JLabel lobservation;
	/**Couleur principale, utilisee pour le cadre exterieur et le panneau des boutons */
	private Color coul;
	/**Couleur secondaire, utilisee pour les cadres gauche et droit */
	private Color coul1;
	/**JTextField permettant de saisir le lieu */
	private JTextField tlieu;
	/**JTextField permettant de saisir l'heure de départ */
	private JTextField theureD;
	/**JTextField permettant de saisir l'heure de retour */
	private JTextField theureR;
	/**JTextField permettant de saisir le jour de départ */
	private JTextField tjourD;
	/**JTextField permettant de saisir le jour de retour */
	private JTextField tjourR;
	/**JTextField permettant de saisir le nombre de places disponibles */
	private JTextField tnbplace;
	/**JTextField permettant de saisir la voiture  */
	private JTextField tvoiture;
	/**JTextField permettant de saisir l'observation */
	private JTextField observation;
	/**JComboBox permettant de saisir l'annee du trajet */
	private JComboBox comboboxannee;
	/**JComboBox permettant de saisir le mois du trajet */
	private JComboBox comboboxmois;
	/**JComboBox permettant de saisir le trajet a modifier */
	private JComboBox comboboxtrajet;
	
	/**Date utilisee pour afficher le jour, le mois et l'annee courante */
	private Date date;
	/**L'ArrayList de trajets contenus dans la table trajet */
	private ArrayList<Trajet> ts;
	/**Entier correspondant au mois de depart du trajet selectionne */
	private int mois;
	/**Entier correspondant a l'annee de depart du trajet selectionne */
	private int annee;
	
	/**Fenetre des donnees de trajets ayant ouvert cette frame */
	private DonneeTrajet d;
	
	/**
	 * Constructeur de la classe, a partir de la liste des trajets et de la fenetre appelante
	 */
	public Modification(ArrayList<Trajet> ts1,DonneeTrajet d){
		
		// Definition de ce JFrame
		this.setTitle("Modifier un trajet");
		this.setSize(600,400);
		this.setResizable(false);
		this.setLocation(300,410);
		
		ts=ts1;
		this.d=d;
		date=new Date();
		d.getBoutonModif().setEnabled(false);
		
		coul=new Color(109,94,161);//Couleur principale
		coul1=new Color(158,131,186);//Couleur secondaire
		
		// Creation des jPanels, JButtons, et autres JLabels
		pGeneral=new JPanel();
		pGauche=new JPanel();
		pDroitAvecBouton=new JPanel();
		pDroitSansBouton=new JPanel();
		
		pBouton=new JPanel();
		
		pDecorateur=new JPanel();
		pDecorateur1=new JPanel();
		pDecorateur2=new JPanel();
		
		// Définition des layouts
		pDecorateur.setLayout(new BorderLayout());
		pDecorateur1.setLayout(new BorderLayout());
		pDecorateur2.setLayout(new BorderLayout());
		pGeneral.setLayout(new BorderLayout());
		pGauche.setLayout(new GridLayout(9,2));
		pDroitAvecBouton.setLayout(new BorderLayout());
		pDroitSansBouton.setLayout(new GridLayout(8,2));
		pBouton.setLayout(new FlowLayout());
				
		this.add(pDecorateur);
		pDecorateur.add(pGeneral);
		pGauche.setBackground(coul1);
		pDroitSansBouton.setBackground(coul1);
		
		//Deoration 1
		lDecoN=new JLabel(" ");	lDecoS=new JLabel(" ");	lDecoO=new JLabel("       ");	lDecoE=new JLabel("       ");
		pDecorateur.add(lDecoN,BorderLayout.NORTH);pDecorateur.add(lDecoS,BorderLayout.SOUTH);
		pDecorateur.add(lDecoO,BorderLayout.WEST);pDecorateur.add(lDecoE,BorderLayout.EAST);
		lDecoN.setBackground(coul);	lDecoN.setOpaque(true);	lDecoS.setBackground(coul);	lDecoS.setOpaque(true);
		lDecoO.setBackground(coul);	lDecoO.setOpaque(true);	lDecoE.setBackground(coul);	lDecoE.setOpaque(true);
		
		//Decoration 2
		lDecoN1=new JLabel(" Informations sur le trajet "); 	lDecoS1=new JLabel(" Nous sommes le "+date);	lDecoO1=new JLabel("       ");	lDecoE1=new JLabel("       ");
		pDecorateur1.add(lDecoN1,BorderLayout.NORTH);pDecorateur1.add(lDecoS1,BorderLayout.SOUTH);
		pDecorateur1.add(lDecoO1,BorderLayout.WEST);pDecorateur1.add(lDecoE1,BorderLayout.EAST);
		lDecoN1.setBackground(coul1);	lDecoN1.setOpaque(true);	lDecoS1.setBackground(coul1);	lDecoS1.setOpaque(true);
		lDecoO1.setBackground(coul1);	lDecoO1.setOpaque(true);	lDecoE1.setBackground(coul1);	lDecoE1.setOpaque(true);

		// Les JLabels du panel gauche	
		llieu=new JLabel("Destination :*"); 		lheureD=new JLabel("Heure de depart :*");
		lheureR=new JLabel("Heure de retour :*"); 	ljourD=new JLabel("Jour de depart :*");
		ljourR=new JLabel("Jour de retour :*"); 	lmoisD=new JLabel("Mois :*");
		lanneeD=new JLabel("Annee :*");
		
		// Les JTextField du pannel gauche
		tlieu=new JTextField(); 		theureD=new JTextField();
		theureR=new JTextField(); 		tjourR=new JTextField();
		tjourD=new JTextField(); 		comboboxannee=new JComboBox();
		comboboxmois=new JComboBox(); 	comboboxtrajet=new JComboBox();
		
		//Remplissage de comboboxtrajet
		for(int i=0;i<ts.size();i++)
			comboboxtrajet.addItem(ts.get(i).getDestination()+"   "+ts.get(i).getID());
		comboboxtrajet.addActionListener(this);
		pDroitSansBouton.add(comboboxtrajet);
			
		//L'annee courante et les quatre suivantes, en texte comme les lit miseAJourInfos
		for(int i=0;i<5;i++)
			comboboxannee.addItem(Integer.toString(new GregorianCalendar().get(GregorianCalendar.YEAR)+i));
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
		
		//Ajout des composants
		pGauche.add(llieu);
		pGauche.add(tlieu);
		pGauche.add(lheureD);
		pGauche.add(theureD);
		pGauche.add(lheureR);
		pGauche.add(theureR);
		pGauche.add(ljourD);
		pGauche.add(tjourD);
		pGauche.add(ljourR);
		pGauche.add(tjourR);		
		pGauche.add(lmoisD);
		pGauche.add(comboboxmois);
		pGauche.add(lanneeD);
		pGauche.add(comboboxannee);
		pDecorateur1.add(pGauche);
		
		// Les Jlabels decoratifs
		lDecoN2=new JLabel("  ");	
		lDecoS2=new JLabel("                         Les * indiquent des champs obligatoires. ");
		lDecoO2=new JLabel("       ");	lDecoE2=new JLabel("       ");
		pDecorateur2.add(lDecoN2,BorderLayout.NORTH);pDecorateur2.add(lDecoS2,BorderLayout.SOUTH);
		pDecorateur2.add(lDecoO2,BorderLayout.WEST);pDecorateur2.add(lDecoE2,BorderLayout.EAST);
		lDecoN2.setBackground(coul1);	lDecoN2.setOpaque(true);	lDecoS2.setBackground(coul1);	lDecoS2.setOpaque(true);
		lDecoO2.setBackground(coul1);	lDecoO2.setOpaque(true);	lDecoE2.setBackground(coul1);	lDecoE2.setOpaque(true);
		
		// Les JLabels du panel droit
		lnbplace=new JLabel("Nombre de place disponible :*"); 	
		lvoiture=new JLabel("Nom de la voiture :*");
		lobservation=new JLabel("Observations :");
		
		// Les JTextField du pane droit
		tnbplace=new JTextField(); 		tvoiture=new JTextField();
		observation=new JTextField();
		miseAJourInfos();
		
		//Ajout des composants
		pDroitSansBouton.add(lnbplace);
		pDroitSansBouton.add(tnbplace);
		pDroitSansBouton.add(lvoiture);
		pDroitSansBouton.add(tvoiture);
		pDroitSansBouton.add(lobservation);
		pDroitSansBouton.add(observation);
		pDroitAvecBouton.add(pDroitSansBouton);
		pDecorateur2.add(pDroitAvecBouton);
		
		
		// Les JButton + couleur du JPanel contenant le bouton
		enregistrer=new JButton("Enregistrer les modifications");
		enregistrer.addActionListener(this);
		pBouton.add(enregistrer);
		pBouton.setBackground(coul);
		
		quitter=new JButton("Quitter");
		quitter.addActionListener(this);
		pBouton.add(quitter);
		pDroitAvecBouton.add(pBouton,BorderLayout.SOUTH);
		
		//Ajout des deux panels au panel general
		pGeneral.add(pDecorateur2,BorderLayout.EAST);
		pGeneral.add(pDecorateur1,BorderLayout.WEST);
		
		this.pack();
		this.setVisible(true);
		this.addWindowListener(this);
	}
	
	/**
	 * Methode qui traite tous les evenements (appuis sur les boutons)
	 */
	public void actionPerformed(ActionEvent e){
		
		//Si le bouton fermer est actionne
		if (e.getSource()==quitter){
			this.setVisible(false);
			d.getBoutonModif().setEnabled(true);
		}
		// Si le bouton d'enregistrement est actionne
		else if(e.getSource()==enregistrer){
			
			String s="";
			int t=0;
			//Création d'un new trajet pour remplir les attributs
			Trajet trajet=new Trajet(s);
			
			//Récupération des informations saisies par l'utilisateur
			try{
			s=s+tlieu.getText();
			trajet.setDestination(s);
			s=theureD.getText();
			trajet.setHeureDepart(Integer.parseInt(s));
			s=theureR.getText();
			trajet.setHeureRetour(Integer.parseInt(s));
			s=tjourD.getText();
			trajet.setJourDepart(Integer.parseInt(s));
			s=tjourR.getText();
			trajet.setJourRetour(Integer.parseInt(s));
			t=comboboxmois.getSelectedIndex();
			trajet.setMoisDepart(t);
			s=comboboxannee.getSelectedItem().toString();
			trajet.setAnneeDepart(Integer.parseInt(s));
			s=tnbplace.getText();
			trajet.setNbPlace(Integer.parseInt(s));
			s=tvoiture.getText();
			trajet.setVoiture(s);
			//Le nombre de personnes n'est pas saisi : on reprend celui du trajet selectionne
			trajet.setNbPersonne(ts.get(comboboxtrajet.getSelectedIndex()).getNbPersonne());
			}
			catch(Exception ex){
				JOptionPane.showMessageDialog(null, "Des informations obligatoires sont manquantes !", "Attention", JOptionPane.WARNING_MESSAGE);
				return;
			}
			s=observation.getText();
			trajet.setObservation(s);

			//On utilise la methode verifDate() de la classe trajet afin de verifier la validité des dates entrées
			
			if(trajet.verifDate()==0)
			{
			//Lancement de requetes pour modification de trajet
			DB db=new DB();
			int idTrajet= ts.get(comboboxtrajet.getSelectedIndex()).getID();
			String req1,req2,req3;
			req1="update trajet SET nbplace="+trajet.getNbPlace()+", destination='"+echappe(trajet.getDestination())+"', "+
			"heuredepart="+trajet.getHeureDepart()+", heureretour="+trajet.getHeureRetour()+" where ID_trajet="+idTrajet;

			req2="update trajet SET jourdepart="+trajet.getJourDepart()+", jourretour="+trajet.getJourRetour()+", "+
			"moisdepart="+trajet.getMoisDepart()+", anneedepart="+trajet.getAnneeDepart()+" where ID_trajet="+idTrajet;

			req3="update trajet SET nbpersonne="+trajet.getNbPersonne()+", voiture='"+echappe(trajet.getVoiture())+"', "+
			"observation='"+echappe(trajet.getObservation())+"' where ID_trajet="+idTrajet;
			
			db.modifie(req1);
			db.modifie(req2);
			db.modifie(req3);
			// Les personnes du trajet gardent la voiture du trajet, par laquelle DonneeTrajet les retrouve
			db.modifie("update personne SET voiture=? where IDTrajet=?", trajet.getVoiture(), idTrajet);
			this.setVisible(false);
			d.actuTrajet();
			d.getBoutonModif().setEnabled(true);
			}	
		}
		else if(e.getSource()==comboboxtrajet)
		{
			this.miseAJourInfos();
		}
		
	}
	
	/**
	 * Double les apostrophes d'une valeur inseree entre quotes dans une requete SQL
	 */
	private String echappe(String valeur){
		return valeur==null ? null : valeur.replace("'", "''");
	}
	
	/**
	 * Methode mettant a jour les infos quand l'utilisateur selection un autre trajet a modifier
	 */
	public void miseAJourInfos()
	{
		// Plus aucun trajet ce jour-la : rien a montrer
		if(comboboxtrajet.getSelectedIndex() == -1)
			return;
		mois=ts.get(comboboxtrajet.getSelectedIndex()).getMoisDepart();
		comboboxmois.setSelectedIndex(mois);
		annee=ts.get(comboboxtrajet.getSelectedIndex()).getAnneeDepart();
		comboboxannee.setSelectedItem(Integer.toString(annee));
		tlieu.setText(ts.get(comboboxtrajet.getSelectedIndex()).getDestination());
		theureD.setText(Integer.toString(ts.get(comboboxtrajet.getSelectedIndex()).getHeureDepart()));
		theureR.setText(Integer.toString(ts.get(comboboxtrajet.getSelectedIndex()).getHeureRetour()));
		tjourD.setText(Integer.toString(ts.get(comboboxtrajet.getSelectedIndex()).getJourDepart()));
		tjourR.setText(Integer.toString(ts.get(comboboxtrajet.getSelectedIndex()).getJourRetour()));
		tnbplace.setText(Integer.toString(ts.get(comboboxtrajet.getSelectedIndex()).getNbPlace()));
		tvoiture.setText(ts.get(comboboxtrajet.getSelectedIndex()).getVoiture());
		observation.setText(ts.get(comboboxtrajet.getSelectedIndex()).getObservation());
	}
	
	public void windowActivated(WindowEvent arg0) {
	}
	public void windowClosed(WindowEvent arg0) {
		d.getBoutonModif().setEnabled(true);
	}
	public void windowClosing(WindowEvent arg0) {
		d.getBoutonModif().setEnabled(true);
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
