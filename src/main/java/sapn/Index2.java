/*
 * Home window of the program: a button to add a trip, a choice of the current year and the next
 * three, a Consulter button that opens the calendar of the chosen year, and Quitter, which asks
 * for confirmation before ending the program. main creates this window.
 */
package sapn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Fenetre d'accueil : permet d'ajouter un trajet ou de consulter les trajets d'une annee
 */

public class Index2 extends JFrame implements ActionListener{
	private JLabel lDecoN, lDecoS, lDecoO, lDecoE;
	private JPanel pDecorateur, pGeneral;
	private Color coul;
	private JButton ajout, quitter, consulter;
	/**
	 * Holds Integer years, from the current year to three years later.
	 */
	private JComboBox annee;
	private GregorianCalendar gc;
	
	/**
	 * Instance la fenetre
	 */
	public Index2(){
		//propriete de la fenetre
		setTitle("Covoit'Sapn");
		setSize(620, 350);
		setResizable(false);
		// Closing the window ends the program at once, with no confirmation unlike Quitter.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setLocation(450,20);
		coul = new Color(109, 94, 161);
		
		//construction de l'interface
		pGeneral = new JPanel();
		pDecorateur = new JPanel();
		
		pDecorateur.setLayout(new BorderLayout());
		pGeneral.setLayout(new FlowLayout());
		
		add(pDecorateur);
		pDecorateur.add(pGeneral);
		//decoration
		
		lDecoN = new JLabel(" Bienvenue dans covoit'Sapn. Que souhaitez vous faire ? "); lDecoS = new JLabel(" "); lDecoO = new JLabel("       "); lDecoE = new JLabel("       ");
		pDecorateur.add(lDecoN, BorderLayout.NORTH); pDecorateur.add(lDecoS, BorderLayout.SOUTH);
		pDecorateur.add(lDecoO, BorderLayout.WEST); pDecorateur.add(lDecoE, BorderLayout.EAST);
		lDecoN.setBackground(coul);lDecoN.setOpaque(true);lDecoS.setBackground(coul);lDecoS.setOpaque(true);
		lDecoO.setBackground(coul);lDecoO.setOpaque(true);lDecoE.setBackground(coul);lDecoE.setOpaque(true);
		
		//ajout bouton
		ajout = new JButton ("Ajouter un trajet");
		ajout.addActionListener(this);
		pGeneral.add(ajout);
		pGeneral.setBackground(Color.LIGHT_GRAY);
		
		//ajout combo box
		gc = new GregorianCalendar();
		annee = new JComboBox();
		// For a current year Y the items are Y, Y+1, Y+2 and Y+3, in that order.
		annee.addItem(gc.get(GregorianCalendar.YEAR));
		annee.addItem(gc.get(GregorianCalendar.YEAR)+1);
		annee.addItem(gc.get(GregorianCalendar.YEAR)+2);
		annee.addItem(gc.get(GregorianCalendar.YEAR)+3);
		annee.addActionListener(this);
		pGeneral.add(annee);
		
		//bouton consulter
		consulter = new JButton ("Consulter");
		consulter.addActionListener(this);
		pGeneral.add(consulter);
		pGeneral.setBackground(Color.LIGHT_GRAY);

		//ajout bouton quitter
		quitter = new JButton("Quitter");
		quitter.addActionListener(this);
		pGeneral.add(quitter);
		
		
		// pack resizes the frame to its preferred size, replacing the size set above.
		pack();
		setVisible(true);
	
	}
	
	public void actionPerformed(ActionEvent e){
		if (e.getSource() == quitter){ // fermeture de la fenetre
			// Only OK ends the program; Cancel or closing the dialog leaves the window open.
			int res = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment quitter ?",
					"Attention", JOptionPane.OK_CANCEL_OPTION);
			if (res == JOptionPane.OK_OPTION){
				System.exit(0);
			}
		}
		
		else if (e.getSource() == ajout){// ajout d'un trajet
			// Day and month are 0 and the year is the one selected; it is read through toString
			// because the items are Integers.
			new Ajout(null, 0, 0, Integer.parseInt(annee.getSelectedItem().toString())  , null, this, null);
		}
		
		else if (e.getSource() == consulter){
			// Each click opens a new calendar window for the chosen year.
			new Annee(Integer.parseInt(annee.getSelectedItem().toString()));
		}
	}
	public JButton getBouton(){
		return ajout;
	}
	
	/**
	 * Starts the program by building the home window.
	 */
	public static void main(String[] args) {
		new Index2();
		
	}
}
