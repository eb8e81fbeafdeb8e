package sapn;

import javax.swing.JButton;

/**
 * Case du planning : une case grise vide, ou un jour du mois qui affiche son numero.
 * La couleur est donnee par Annee.
 */
public class BoutonPlanning extends JButton {
	private int jour;
	
	// Case vide, avant le 1er ou apres le dernier jour du mois
	public BoutonPlanning(String texte){
		super(texte);
	}
	
	// Case d'un jour du mois
	public BoutonPlanning(int jour){
		super(Integer.toString(jour));
		this.jour = jour;
	}
	
	public int getJour(){
		return jour;
	}
}
