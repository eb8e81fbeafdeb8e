/*
 * Window for editing one passenger of a chosen trip. The trip combo box lists the given trips, and
 * choosing one loads that trip's people from the database into the person combo box. The selected
 * person's name, first name, phone and mail then fill the text fields. Saving writes the edited
 * fields back with an SQL update keyed by the person's ID, calls the owner's actuTrajet and hides
 * the window. The list personnes must stay in the same order as the person combo box, because an
 * index in one is used to read the other.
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
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Serves as listener for its buttons, the trip combo box and its own window events, so
 * actionPerformed tells sources apart by object identity.
 */
public class ModificationP extends JFrame implements ActionListener, WindowListener{
	
	private JPanel pDecorateur;
	private JPanel pDecorateur1;
	private JPanel pDecorateur2;
	private JPanel pGeneral;
	private JPanel pGauche;
	private JPanel pDroitAvecBouton;
	private JPanel pDroitSansBouton;
	private JPanel pBouton;
		
	private JButton enregistrer;
	private JButton quitter;
	private JButton voir;
		
	private JLabel lDecoN;		//Entre les deux lDeco du bas permet d'avoir une belle découpe du JFrame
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
	
	private JLabel lnom;
	private JLabel lprenom; 
	private JLabel ltel;
	private JLabel lmail; 
	
	private Color coul;
	private Color coul1;
	
	private JTextField tnom;
	private JTextField tprenom;
	private JTextField ttel;
	private JTextField tmail;
	
	
	/**
	 * Items are display strings ("destination   ID" for trips, "first name   name   ID" for
	 * people), so a selection is mapped back through its index, never by parsing the text.
	 */
	private JComboBox comboboxtrajet; 
	private JComboBox comboboxpersonne; 
	
	
	/**
	 * Index i of comboboxtrajet is always ts1.get(i), since the items are added in list order.
	 */
	private ArrayList<Trajet> ts1;
	/**
	 * People of the currently selected trip, in the same order as comboboxpersonne; replaced as a
	 * whole on each trip change.
	 */
	private ArrayList<Personne> personnes;
	
	private DonneeTrajet d;
	
	
	public ModificationP(ArrayList<Trajet> ts1,DonneeTrajet d){
		setTitle("Modifier un trajet");
	    setSize(600,400);											
	    setResizable(false);
	    setLocation(300,410);
	    this.ts1=ts1;
	    this.d=d;
	   
	    
	    personnes = new ArrayList<Personne>();
	    // Disabled so the owner cannot open a second edit window; Quitter, a save and window
	    // closing each re-enable it.
	    d.getBoutonModifP().setEnabled(false);
	    
	    
	    coul = new Color(109, 94, 161);
	    coul1 = new Color(158,131,186);
	    
	    pGeneral = new JPanel();
	    pGauche = new JPanel();
	    pDroitAvecBouton = new JPanel();
	    pDroitSansBouton = new JPanel();
	    pBouton = new JPanel();
	    
	    pDecorateur = new JPanel();
	    pDecorateur1 = new JPanel();
	    pDecorateur2 = new JPanel();
	    
	    pDecorateur.setLayout(new BorderLayout());
	    pDecorateur1.setLayout(new BorderLayout());
	    pDecorateur2.setLayout(new BorderLayout());
	    
	    pGeneral.setLayout(new BorderLayout());
	    // With both rows and columns non-zero GridLayout ignores the column count, so the eight
	    // label/field components stack in one column of nine rows, each label above its field.
	    pGauche.setLayout(new GridLayout(9,2));
	    pDroitAvecBouton.setLayout(new BorderLayout());
	    pDroitSansBouton.setLayout(new GridLayout(8,2));
	    pBouton.setLayout(new FlowLayout());
	    
	    add(pDecorateur);
        pDecorateur.add(pGeneral);
        pDroitSansBouton.setBackground(coul1);
        pGauche.setBackground(coul1);

	    lDecoN = new JLabel(" ");
	    lDecoS = new JLabel(" ");
        lDecoO = new JLabel("       ");
		lDecoE = new JLabel("       ");
		
	    pDecorateur.add(lDecoN,BorderLayout.NORTH);
	    pDecorateur.add(lDecoS,BorderLayout.SOUTH);
	    pDecorateur.add(lDecoO,BorderLayout.WEST);
	    pDecorateur.add(lDecoE,BorderLayout.EAST);

	    lDecoN.setBackground(coul);
	    lDecoN.setOpaque(true);
	    lDecoS.setBackground(coul);
	    lDecoS.setOpaque(true);
	    lDecoO.setBackground(coul);
	    lDecoO.setOpaque(true);
	    lDecoE.setBackground(coul);
	    lDecoE.setOpaque(true);
	    
	      
        lDecoN1 = new JLabel(" Informations sur la personne ");
        lDecoS1 = new JLabel("       ");
        lDecoO1 = new JLabel("       ");
        lDecoE1 = new JLabel("       ");
        
        pDecorateur1.add(lDecoN1,BorderLayout.NORTH);
	    pDecorateur1.add(lDecoS1,BorderLayout.SOUTH);
	    pDecorateur1.add(lDecoO1,BorderLayout.WEST);
	    pDecorateur1.add(lDecoE1,BorderLayout.EAST);

	    lDecoN1.setBackground(coul1);
	    lDecoN1.setOpaque(true);
	    lDecoS1.setBackground(coul1);
	    lDecoS1.setOpaque(true);
	    lDecoO1.setBackground(coul1);
	    lDecoO1.setOpaque(true);
	    lDecoE1.setBackground(coul1);
	    lDecoE1.setOpaque(true);
		    
	    lnom = new JLabel("Nom :*");
	    lprenom = new JLabel("Prenom :*"); 
	    ltel = new JLabel("Numero de telephone :");
	    lmail = new JLabel("Adresse mail :"); 
	    
	    
        tnom=new JTextField();
        tprenom=new JTextField();
        ttel=new JTextField();
        tmail=new JTextField();
        
        comboboxtrajet = new JComboBox();
        comboboxpersonne = new JComboBox();
        
        for(int i=0;i<this.ts1.size();i++){
    		comboboxtrajet.addItem(  ts1.get(i).getDestination() + "   " + ts1.get(i).getID());
        }
        
        comboboxtrajet.addActionListener(this);
        pDroitSansBouton.add(comboboxtrajet);
        
    	DB db = new DB();
    	// Un jour dont tous les trajets ont ete supprimes n'a personne a chercher
    	if(ts1.size() > 0){
    		// Only the first trip's people are loaded, matching the first trip item, which the
    		// combo box selects by default.
    		String req1 = "select * from personne where IDTrajet = "+ts1.get(0).getID();
    		personnes = db.getPersonne(req1);
    	}
    	
    	for(int j=0;j<personnes.size();j++){
    		comboboxpersonne.addItem(  personnes.get(j).getPrenom() + "   " + personnes.get(j).getNom() + "   " + personnes.get(j).getID());
        }
    	
        pDroitSansBouton.add(comboboxpersonne);
        
        
        pGauche.add(lnom);
	    pGauche.add(tnom);
	    pGauche.add(lprenom);
	    pGauche.add(tprenom);
	    pGauche.add(ltel);
	    pGauche.add(ttel);
	    pGauche.add(lmail);
	    pGauche.add(tmail);
	    
	    pDecorateur1.add(pGauche);
	    
	    

        lDecoN2 = new JLabel("  ");
        lDecoS2 = new JLabel("                         Les * indiquent des champs obligatoires. ");
        lDecoO2 = new JLabel("       ");
        lDecoE2 = new JLabel("       ");
       
        pDecorateur2.add(lDecoN2,BorderLayout.NORTH);
	    pDecorateur2.add(lDecoS2,BorderLayout.SOUTH);
	    pDecorateur2.add(lDecoO2,BorderLayout.WEST);
	    pDecorateur2.add(lDecoE2,BorderLayout.EAST);

	    lDecoN2.setBackground(coul1);
	    lDecoN2.setOpaque(true);
	    lDecoS2.setBackground(coul1);
	    lDecoS2.setOpaque(true);
	    lDecoO2.setBackground(coul1);
	    lDecoO2.setOpaque(true);
	    lDecoE2.setBackground(coul1);
	    lDecoE2.setOpaque(true);
	    
	    
        
        // Fills the fields from the first person of the first trip, or clears them when that trip
        // has nobody.
        miseAJourInfos();
        
        pDroitSansBouton.add(comboboxpersonne);

        voir=new JButton("Voir la personne");
        voir.addActionListener(this);
        pDroitSansBouton.add(voir);
        
	    pDroitAvecBouton.add(pDroitSansBouton);
	    pDecorateur2.add(pDroitAvecBouton);
	    
	    
	    enregistrer=new JButton("Enregistrer les modifications");
	    enregistrer.addActionListener(this);
	    pBouton.add(enregistrer);
	    pBouton.setBackground(coul);
	    
	    quitter=new JButton("Quitter");
	    quitter.addActionListener(this);
	    pBouton.add(quitter);
	    
	    pDroitAvecBouton.add(pBouton,BorderLayout.SOUTH);
	    
	    
	    pGeneral.add(pDecorateur2,BorderLayout.EAST);
	    pGeneral.add(pDecorateur1,BorderLayout.WEST);
	    
	    
	    // pack() resizes the frame to its contents' preferred size, replacing the earlier setSize.
	    pack();
	    setVisible(true);
	    addWindowListener(this);
	}
	

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==quitter){
			setVisible(false);
			d.getBoutonModifP().setEnabled(true);
		}else if(e.getSource()==enregistrer && comboboxpersonne.getSelectedIndex() != -1){
			String s ="";
			Personne personne = new Personne (s);
			
			
			// An exception from any setter shows a warning about required fields.
			try{
				s = tnom.getText();
				personne.setNom(s);
				s = tprenom.getText();
				personne.setPrenom(s);
				s = ttel.getText();
				personne.setTel(s);
				s = tmail.getText();
				personne.setMail(s);
			} catch(Exception ex){
				JOptionPane.showMessageDialog( null, "Des informations obligatoires sont manquantes !",
	               "Attention", JOptionPane.WARNING_MESSAGE);
			}
			
			
							
			  DB db = new DB();
			  // The combo box index is valid in personnes because both were filled in the same
			  // order.
			  int idPersonne = personnes.get(comboboxpersonne.getSelectedIndex()).getID();
			  // Text values go through echappe; the ID is an int, so it needs no quoting.
			  String req1 = "update personne SET nom='"+echappe(personne.getNom())+"', prenom='"+echappe(personne.getPrenom())+"', "
			 		+ "num='"+echappe(personne.getTel())+"', mail='"+echappe(personne.getMail())+"' where ID_personne = "+idPersonne+"";
			  
			  db.modifie(req1);
			  setVisible(false);
			  d.actuTrajet();
			  d.getBoutonModifP().setEnabled(true);
		}  else if(e.getSource()==voir){
			// Voir reloads the fields from the selected person, dropping unsaved edits;
			// comboboxpersonne has no listener, so picking a person shows nothing until Voir is
			// pressed.
			miseAJourInfos();
		}else if(e.getSource()==comboboxtrajet)
		{
			// People must be reloaded before the fields, since miseAJourInfos reads personnes at
			// the new selection.
			miseAJourPersonne(comboboxtrajet.getSelectedIndex());
			miseAJourInfos();
		}		
		
	}
	
	// Double les apostrophes pour qu'une saisie ne puisse pas sortir de la chaine SQL
	private static String echappe(String valeur){
		// A null value passes through unchanged.
		if(valeur == null){
			return null;
		}
		return valeur.replace("'", "''");
	}
	
	/**
	 * Copies the selected person's four values into the text fields; it reads personnes at the
	 * combo index, so it must run only once personnes and the combo box agree.
	 */
	public void miseAJourInfos(){
		// Un trajet sans passager n'a personne a montrer : les champs sont vides
		if(comboboxpersonne.getSelectedIndex() == -1){
			tnom.setText(""); tprenom.setText(""); ttel.setText(""); tmail.setText("");
			return;
		}
		tnom.setText(personnes.get(comboboxpersonne.getSelectedIndex()).getNom());
	    tprenom.setText(personnes.get(comboboxpersonne.getSelectedIndex()).getPrenom());
	    ttel.setText(personnes.get(comboboxpersonne.getSelectedIndex()).getTel());
	    tmail.setText(personnes.get(comboboxpersonne.getSelectedIndex()).getMail());
	}
    /**
     * Queries the people of trip ts1.get(i) and rebuilds the person combo box; i must be a valid
     * index of ts1. After removeAllItems the first addItem selects index 0, and an empty result
     * leaves the selection at -1.
     */
    public void miseAJourPersonne(int i){
		
		DB db = new DB();
		String req1 = "select * from personne where IDTrajet = "+ts1.get(i).getID();
		personnes = db.getPersonne(req1);
		comboboxpersonne.removeAllItems();
		for(int j=0;j<personnes.size();j++){
    		comboboxpersonne.addItem(  personnes.get(j).getPrenom() + "   " + personnes.get(j).getNom() + "   " + personnes.get(j).getID());
        }
	}


	public void windowActivated(WindowEvent arg0) {
	}
	public void windowClosed(WindowEvent arg0) {
		d.getBoutonModifP().setEnabled(true);
	}
	/**
	 * A JFrame only hides on a title-bar close by default, so the button is re-enabled here.
	 */
	public void windowClosing(WindowEvent arg0) {
		d.getBoutonModifP().setEnabled(true);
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
