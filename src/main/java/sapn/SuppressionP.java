/*
 * Window that deletes one person chosen among the people of several trips. The constructor
 * flattens the list of per-trip lists into personnes, in the same order as the combo box items, so
 * a selected index finds its person. After confirmation the person's row is deleted and the list
 * and combo box are rebuilt. That person's trip then has its free places raised by one and its
 * person count lowered by one, and the owner's actuTrajet is called. The owner's delete-person
 * button stays disabled while the window is open.
 */
package sapn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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

public class SuppressionP extends JFrame implements ActionListener, WindowListener{

	
	private JLabel lDecoN;		//Entre les deux lDeco du bas permet d'avoir une belle découpe du JFrame
	private JLabel lDecoS;
	private JLabel lDecoO;
	private JLabel lDecoE;
	
	private JPanel pDecorateur;
	private JPanel pGeneral;
	private Color coul;
	
	
	private JButton supprime;
	private JButton quitter;

	private JComboBox comboboxpersonne;
	
	/**
	 * Read only by the constructor, which copies its people into personnes.
	 */
	private ArrayList<ArrayList<Personne>> listesPersonnes;
	/**
	 * Flat list whose index i matches item i of comboboxpersonne.
	 */
	private ArrayList<Personne> personnes;
	
	private DonneeTrajet d;
	public SuppressionP(ArrayList<ArrayList<Personne>> listesPersonnes,DonneeTrajet d) {
		setTitle("Suppression d'une personne");
	    setSize(620,350);
	    setResizable(false);
	    setLocation(500,390);
	    coul = new Color(109, 94, 161);
	    personnes= new ArrayList<Personne>();
	    this.listesPersonnes=listesPersonnes;
	    this.d=d;
	    
	    // Disabled so only one such window opens; Quitter and window closing re-enable it.
	    d.getBoutonSupprP().setEnabled(false);
	      
	    pGeneral = new JPanel();
	    pDecorateur = new JPanel();
	    
	    pDecorateur.setLayout(new BorderLayout());
	    pGeneral.setLayout(new FlowLayout());
	      
	    add(pDecorateur);
	    pDecorateur.add(pGeneral);
	    
	    lDecoN = new JLabel(" Quelle personne souhaitez vous supprimer ? ");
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
	    
	    supprime=new JButton("Supprimer une personne");
	    supprime.addActionListener(this);
	    
	    quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		
		pGeneral.setBackground(Color.LIGHT_GRAY);
		  
	   comboboxpersonne = new JComboBox();
	   // For lists [[A, B], [C]], personnes becomes A, B, C and combo index 2 selects C.
	   for(int i=0;i<listesPersonnes.size();i++){
		    for(int j=0;j<listesPersonnes.get(i).size();j++){
		    	personnes.add(listesPersonnes.get(i).get(j));
			   comboboxpersonne.addItem(  listesPersonnes.get(i).get(j).getPrenom() + "   " + listesPersonnes.get(i).get(j).getNom() + "   " + listesPersonnes.get(i).get(j).getID());
		   }
       }
       comboboxpersonne.addActionListener(this);
	   pGeneral.add(comboboxpersonne);
	   pGeneral.add(supprime);
	   pGeneral.add(quitter);

	   pack();
	   setVisible(true);
	   addWindowListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==quitter){
			setVisible(false);
			d.getBoutonSupprP().setEnabled(true);
		}
		else if(e.getSource()==supprime){
			int nbpersonne;
			int nbplace ;
			int res = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment supprimer cette personne ?",
	               "Attention", JOptionPane.OK_CANCEL_OPTION);
			// Only OK proceeds; a selection must exist, since its index is used directly in
			// personnes.
			if(res==JOptionPane.OK_OPTION){
				// Both IDs are read before the removal below shifts the indices.
				int idTrajet = personnes.get(  comboboxpersonne.getSelectedIndex()).getIDTrajet();
				int idPersonne = personnes.get(  comboboxpersonne.getSelectedIndex()).getID();
				// The trip ID and the person ID together pick the row to delete.
				String req = "Delete from personne where idtrajet ="+idTrajet+" and id_personne ="+idPersonne;
				
				DB db = new DB();	
				db.modifie(req);
				// Removing before the rebuild keeps personnes aligned with the combo box.
				personnes.remove(comboboxpersonne.getSelectedIndex());
				comboboxpersonne.removeAllItems();
				for(int j=0;j<personnes.size();j++){
		    		comboboxpersonne.addItem(personnes.get(j).getPrenom() + "   " + personnes.get(j).getNom() + "   " + personnes.get(j).getID());
		        }
				// Le trajet a mettre a jour est celui de la personne supprimee
				String req3 = "select * from trajet where ID_trajet = "+idTrajet;
				ArrayList<Trajet> ar = db.getTrajet(req3);
				// Frees the seat: a trip with nbplace 2 and nbpersonne 3 becomes 3 and 2.
				// ar.get(0) requires the trip row to exist.
				nbplace = ar.get(0).getNbPlace() + 1 ;
				nbpersonne = ar.get(0).getNbPersonne() - 1;
				String req1 = "update trajet SET nbplace="+nbplace+" where ID_trajet = "+idTrajet ;
				String req2 = "update trajet SET nbpersonne="+nbpersonne+" where ID_trajet = "+idTrajet ;
				  
				// Both updates are passed together to updateTrajet.
				db.updateTrajet(req1, req2);
				
				d.actuTrajet();
				return;
			}
				
		}	
	}

	public void windowActivated(WindowEvent arg0) {
	}
	public void windowClosed(WindowEvent arg0) {
		d.getBoutonSupprP().setEnabled(true);
	}
	public void windowClosing(WindowEvent arg0) {
		// A JFrame only hides on a title-bar close by default, so the button is re-enabled here.
		d.getBoutonSupprP().setEnabled(true);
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
