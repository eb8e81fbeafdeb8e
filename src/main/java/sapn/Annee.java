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
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//*********************************************************************************************
//                            //	   Affiche le planning mensuel de l'annee	     \\
//															             \\
//                                                                       \\
//                                                                       \\
//*********************************************************************************************

public class Annee extends JFrame implements ActionListener, WindowListener {
	private JPanel pDecorateur, pGeneral, pHoraire, pSudAvecBouton, pBouton, pJour, pPlanning, pSemaine, pNord, pSud; 
	
	private JButton ajout,quitter,visualiser;
	private JLabel lDecoN,lDecoS,lDecoO,lDecoE, lundi,mardi,mercredi,jeudi,vendredi,samedi,dimanche,mois,lcoderouge,lcodebleu;
	private Color coul,coul1;
	/**
	 * Holds the 42 grid cells in display order: grey cells before the 1st, one button per day,
	 * then grey cells after. actionPerformed finds the clicked cell through this list.
	 */
	private ArrayList<BoutonPlanning> planning;
	private JComboBox comboboxmois;
	private JTextField coderouge,codebleu;
	private GregorianCalendar dat;
	private DB db;
	private int annee,nbjourmois;
	
//**************************************************************************************	
	public Annee(int annee){
		this.annee = annee;
		
		setTitle("Planning "+annee);
		setSize(620, 350);
		setResizable(false);
		setLocation(350, 70);
		
		coul = new Color(109, 94, 161);
		coul1 = new Color(158, 131, 186);
		
		dat = new GregorianCalendar();
		
		pGeneral = new JPanel();
		pHoraire = new JPanel();
		pSudAvecBouton = new JPanel();
		pBouton = new JPanel();
		pDecorateur = new JPanel();
		pJour = new JPanel();
		pPlanning = new JPanel();
		pSemaine = new JPanel();
		pNord = new JPanel();
		pSud = new JPanel();
		
		pDecorateur.setLayout(new BorderLayout());
		pGeneral.setLayout(new BorderLayout());
		pHoraire.setLayout(new BorderLayout());
		pJour.setLayout(new GridLayout(1,7));
		pPlanning.setLayout(new GridLayout(6, 7));
		pSudAvecBouton.setLayout(new BorderLayout());
		pBouton.setLayout(new FlowLayout());
		pSemaine.setLayout(new BorderLayout());
		pNord.setLayout(new FlowLayout());
		pSud.setLayout(new FlowLayout());
		
		add(pDecorateur);
		pDecorateur.add(pGeneral);
		
		pBouton.setBackground(coul);
		pHoraire.setBackground(coul1);
		pJour.setBackground(coul1);
		pPlanning.setBackground(coul1);
		pNord.setBackground(coul1);
		pSud.setBackground(coul1);
		pSemaine.setBackground(coul1);
		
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
		
		pHoraire.add(pPlanning);
		
		
		lundi = new JLabel("        Lundi");
		mardi = new JLabel("        Mardi");
		mercredi = new JLabel("      Mercredi");
		jeudi = new JLabel("        Jeudi");
		vendredi = new JLabel("      Vendredi");
		samedi = new JLabel("      Samedi");
		dimanche = new JLabel("    Dimanche");
		
		pJour.add(lundi);
		pJour.add(mardi);
		pJour.add(mercredi);
		pJour.add(jeudi);
		pJour.add(vendredi);
		pJour.add(samedi);
		pJour.add(dimanche);
		
		pHoraire.add(pJour, BorderLayout.NORTH);
		
		coderouge = new JTextField("  ");
		coderouge.setEditable(false);
		coderouge.setBackground(Color.RED);
		pNord.add(coderouge);
		
		lcoderouge = new JLabel("Plusieurs trajets");
		pNord.add(lcoderouge);
		
		codebleu = new JTextField("  ");
		codebleu.setEditable(false);
		codebleu.setBackground(Color.BLUE);
		pNord.add(codebleu);
		
		lcodebleu = new JLabel("Un trajet");
		pNord.add(lcodebleu);
	
		pHoraire.add(pSud, BorderLayout.SOUTH);
		
		pSemaine.add(pHoraire);
		
		// Keep the items in January to December order: the selected index is used directly as the
		// 0-based Calendar month and stored as moisDepart.
		comboboxmois = new JComboBox();
		
		mois = new JLabel("Mois");
		
		comboboxmois.addItem("Janvier");
		comboboxmois .addItem("Fevrier");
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
	
		visualiser = new JButton("Visualiser");
		visualiser.addActionListener(this);
		
		pSud.add(mois);
		pSud.add(comboboxmois);
		pSud.add(visualiser);
		
		// Affiche directement le mois courant
		int moistemp = dat.get(Calendar.MONTH);

		// Only one branch matches. It must run after the combobox is filled and pPlanning exists,
		// because mois() uses both and creates planning.
		if(moistemp == 0){	comboboxmois.setSelectedIndex(0);	mois(0);	}
		if(moistemp == 1){	comboboxmois.setSelectedIndex(1);	mois(1);	}
		if(moistemp == 2){	comboboxmois.setSelectedIndex(2);	mois(2);	}
		if(moistemp == 3){	comboboxmois.setSelectedIndex(3);	mois(3);	}
		if(moistemp == 4){	comboboxmois.setSelectedIndex(4);	mois(4);	}
		if(moistemp == 5){	comboboxmois.setSelectedIndex(5);	mois(5);	}
		if(moistemp == 6){	comboboxmois.setSelectedIndex(6);	mois(6);	}
		if(moistemp == 7){	comboboxmois.setSelectedIndex(7);	mois(7);	}
		if(moistemp == 8){	comboboxmois.setSelectedIndex(8);	mois(8);	}
		if(moistemp == 9){	comboboxmois.setSelectedIndex(9);	mois(9);	}
		if(moistemp == 10){	comboboxmois.setSelectedIndex(10);	mois(10);	}
		if(moistemp == 11){	comboboxmois.setSelectedIndex(11);	mois(11);	}
	
		pSemaine.add(pNord, BorderLayout.NORTH);
		
		pGeneral.add(pSemaine);
		
		ajout = new JButton("Ajout");
		ajout.addActionListener(this);
		pBouton.add(ajout);
		
		quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		pBouton.add(quitter);
		
		pSudAvecBouton.add(pBouton, BorderLayout.SOUTH);
		pGeneral.add(pSudAvecBouton, BorderLayout.SOUTH);
		
		setVisible(true);
		addWindowListener(this);
	}
//**************************************************************************************	
	public void actionPerformed(ActionEvent e) {
		// Si on clic sur quitter
		if(e.getSource()==quitter){
			// Cancel or closing the dialog keeps the application running.
			int res = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment quitter ?", "Attention", JOptionPane.OK_CANCEL_OPTION);
			if (res==JOptionPane.OK_OPTION){
				System.exit(0);
			}
		// Si on clic sur ajout
		}else if(e.getSource()==ajout){
			new Ajout(this,0,0,annee,null,null,ajout);
		}		
		// Quand on clique sur une journee : details si trajets, sinon ajout
		for(int j = 0; j!=planning.size(); j++){
			if(e.getSource() == planning.get(j)){
				// The colour decides the action. Blue or red means at least one trip, so details
				// are shown. Light grey is a padding cell and is ignored. Any other colour opens
				// the add dialog for that day. Comparing with == works because the backgrounds are
				// set from these same Color constants. The month is the one drawn, kept in dat by mois(),
				// even if another one was chosen in the list without Visualiser.
				if(planning.get(j).getBackground()==Color.BLUE || planning.get(j).getBackground()==Color.RED){
					new DonneeTrajet(this,planning.get(j).getJour(),dat.get(Calendar.MONTH),annee,planning.get(j));
				}else if(planning.get(j).getBackground()==Color.LIGHT_GRAY){
					System.out.print("");
				}else{
					new Ajout(this,planning.get(j).getJour(),dat.get(Calendar.MONTH),annee,null,null,planning.get(j));	
				}
			}
		}
		// Si on clic sur visualiser
		if(e.getSource() == visualiser){
			// Rebuilds the grid for the month chosen in the combobox.
			actuMois(getMois());
		}
	}
//**************************************************************************************	
	public void mois(int mois){
		
		int jourdebut = 0;
		
		comboboxmois.setSelectedIndex(mois);	// On selectionne le bon mois dans la combobox
		// A new DB, and so a new connection, is created on every call.
		db = new DB();
		
		//	Tableau de tous les boutons = planning
		planning = new ArrayList<BoutonPlanning>();
		
		// On initialise le Gregorian Calendar avec l'annee et le mois passe en parametre
		dat.set(annee, mois, 1);
		
		int casegriseD = 0;	// Nb de cases en debut de mois
		
		// Jour de la semaine du 1er du mois
		jourdebut = dat.get(Calendar.DAY_OF_WEEK);
		
		// Le dimanche passe en fin de semaine (semaine commencant le lundi)
		if(jourdebut == Calendar.SUNDAY){ jourdebut=8;	}
		
		// Dessine les cases grises places avant le 1er
		for(int j = 0; j< jourdebut-2; j++){	planning.add(new BoutonPlanning(""));	}
		
		// Met ces cases grises dans le panel
		for(int j = 0; j<jourdebut-2; j++){		pPlanning.add(planning.get(j));		casegriseD++;	planning.get(j).setBackground(Color.LIGHT_GRAY);	}
		
		// Nombre de jours du mois
		nbjourmois = dat.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// Ajoute un bouton par jour du mois demande
		int jour = 0;
		
		// i is the index of the new day button in planning, i.e. casegriseD + jour - 1.
		for(int i = casegriseD; i != nbjourmois+casegriseD; i++){			
			jour = jour+1;
			
			planning.add(new BoutonPlanning(jour));
			
			// One query per day, so up to 31 queries for each month drawn.
			String req = "Select * from trajet where anneeDepart="+annee+" and moisDepart="+mois+" and jourDepart="+jour;
			ArrayList <Trajet> ts = db.getTrajet(req);
			
			// No trip leaves the default background. One trip gives blue. Two or more give red,
			// because the second assignment overwrites the first.
			if(ts.size() > 0 ){	planning.get(i).setBackground(Color.BLUE); 	}	// Si un trajet est propose ce jour la, passe le bouton en bleu
			if(ts.size() > 1){	planning.get(i).setBackground(Color.RED);	}	// Si plusieurs trajets propose ce jour la, passe le bouton en rouge
			
			if(jour == nbjourmois){	break;	}
		}
		
		// Ajoute les boutons qui contiennent les numeros du mois
		for(int j = jourdebut-2; j != planning.size(); j++){
			pPlanning.add(planning.get(j));	
			planning.get(j).setVisible(true); 
			planning.get(j).addActionListener(this);
		}
		
		// Dessine les cases grises places apres le nombre de jours du mois
		for(int j = jourdebut-2+nbjourmois; j < 42; j++){	planning.add(new BoutonPlanning(""));	}
		
		// Met ces cases grises dans le panel
		for(int j = jourdebut-2+nbjourmois; j!=42; j++){	pPlanning.add(planning.get(j)); planning.get(j).setBackground(Color.LIGHT_GRAY);	}
		
		pPlanning.setBackground(coul1);
	}
//**************************************************************************************
	public int getMois(){
		return comboboxmois.getSelectedIndex();
	}
//**************************************************************************************
	public void actuMois(int mois) {
		// Discards the old grid. The new panel, added without a constraint, goes to the CENTER
		// region of pHoraire.
		planning.clear();
		pPlanning.removeAll();
		pPlanning = new JPanel(new GridLayout(6, 7));
		pHoraire.add(pPlanning);
		
		mois(mois);
		
		setVisible(true);
	}
//**************************************************************************************
	public int getNbJourDuMois(){
		return nbjourmois;
	}
//**************************************************************************************
	public void	windowActivated(WindowEvent event){}
//**************************************************************************************
	public void	windowClosed(WindowEvent event){}
//**************************************************************************************
	public void	windowClosing(WindowEvent evenement){
	}
//**************************************************************************************
	public void	windowDeactivated(WindowEvent event){}
//**************************************************************************************
	public void	windowDeiconified(WindowEvent event){
		actuMois(getMois());
	}
//**************************************************************************************
	public void	windowIconified(WindowEvent event){}	
//**************************************************************************************
	public void	windowOpened(WindowEvent event){}
//**************************************************************************************
}
