/*
 * Window that deletes one trip. After confirmation, the selected trip's row and the personne rows
 * holding its ID are deleted, the trip is removed from the list, and the combo box is rebuilt. It
 * then calls the owner's actuTrajet and, when an Annee was given, its actuMois for the current
 * month. The owner's delete button stays disabled while the window is open.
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

public class Suppression extends JFrame implements ActionListener, WindowListener{
	
	
	private JLabel lDecoN;		//Entre les deux lDeco du bas permet d'avoir une belle découpe du JFrame
	private JLabel lDecoS;
	private JLabel lDecoO;
	private JLabel lDecoE;
	
	private JPanel pDecorateur;
	private JPanel pGeneral;
	private Color coul;
	
	
	private JButton supprime;
	private JButton quitter;

	private JComboBox comboboxtrajet;
	
	/**
	 * Same list object the caller passed, so removals here also show in the caller's list; its
	 * order matches the combo box items.
	 */
	private ArrayList<Trajet> ts;
	
	private DonneeTrajet d;
	/**
	 * May be null; the month refresh after a delete is then skipped.
	 */
	private Annee a;
	
	public Suppression(ArrayList<Trajet> ts1, DonneeTrajet d, Annee a) {
		setTitle("Suppression d'un trajet");
	    setSize(620,350);
	    setResizable(false);
	    setLocation(500,390);
	    coul = new Color(109, 94, 161);
	    
	    ts=ts1;
	    this.d=d;
	    this.a=a;
	    
	    // Disabled so only one delete window opens; Quitter and window closing re-enable it.
	    d.getBoutonSuppr().setEnabled(false);
	      
	    pGeneral = new JPanel();
	    pDecorateur = new JPanel();
	    
	    pDecorateur.setLayout(new BorderLayout());
	    pGeneral.setLayout(new FlowLayout());
	      
	    add(pDecorateur);
	    pDecorateur.add(pGeneral);
	    
	    lDecoN = new JLabel(" Quel trajet souhaitez vous supprimer ? ");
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
	    
	    supprime=new JButton("Supprimer un trajet");
	    supprime.addActionListener(this);
	    
	    quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		
		pGeneral.setBackground(Color.LIGHT_GRAY);
		  
	   comboboxtrajet = new JComboBox();
	   for(int i=0;i<ts.size();i++){
		   comboboxtrajet.addItem(  ts.get(i).getDestination() + "   " + ts.get(i).getID());
       }
       // The combo box reports to actionPerformed, but no branch handles it, so changing the
       // selection does nothing by itself.
       comboboxtrajet.addActionListener(this);
	   pGeneral.add(comboboxtrajet);
	   pGeneral.add(supprime);
	   pGeneral.add(quitter);

	   pack();
	   setVisible(true);
	   addWindowListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==quitter){
			setVisible(false);
			d.getBoutonSuppr().setEnabled(true);
		}
		else if(e.getSource()==supprime){
			int res = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment supprimer ce trajet ?",
	               "Attention", JOptionPane.OK_CANCEL_OPTION);
			// Cancel, or an empty list, leaves everything unchanged and the window open.
			if(res==JOptionPane.OK_OPTION && comboboxtrajet.getSelectedIndex() != -1){
				int id = ts.get(comboboxtrajet.getSelectedIndex()).getID();
				// Both statements use the same ID: first the trip row, then the people booked on
				// it.
				String req = "Delete from trajet where id_trajet ="+id;
				String req1 = "Delete from personne where idtrajet ="+id;
				DB db = new DB();
				db.modifie(req);
				db.modifie(req1);
				// Removing before the rebuild keeps combo indices aligned with ts.
				ts.remove(comboboxtrajet.getSelectedIndex());
				comboboxtrajet.removeAllItems();
				for(int j=0;j<ts.size();j++){
		    		comboboxtrajet.addItem(ts.get(j).getDestination() + "\t\t" + ts.get(j).getID());
		        }
				
				d.actuTrajet();
				if(a!= null){
					// Refreshes the month that is already shown, so a deleted trip disappears from
					// it.
					a.actuMois(a.getMois());
				}
				return;
			}
				
		}	
	}

	public void windowActivated(WindowEvent arg0) {
	}
	public void windowClosed(WindowEvent arg0) {
		d.getBoutonSuppr().setEnabled(true);
	}
	public void windowClosing(WindowEvent arg0) {
		// A JFrame only hides on a title-bar close by default, so the button is re-enabled here.
		d.getBoutonSuppr().setEnabled(true);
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
