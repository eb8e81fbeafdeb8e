/*
 * Holds one person as stored in the personne table: identity, contact details, car and the id of
 * the trip they ride in. The full constructor fills every field, while the name-only one leaves ID
 * and IDTrajet at 0 and the other text fields null.
 */
package sapn;

public class Personne {
	
	//Attributs
	private int ID;
	private int IDTrajet;
	private String nom;
	private String prenom;
	private String tel;
	private String mail;
	private String voiture;
	
	//Accesseurs
	public int getID() {
		// ID has no setter, so it only takes a value through the seven-argument constructor.
		return ID;
	}
	public int getIDTrajet() {
		return IDTrajet;
	}
	public void setIDTrajet(int iDTrajet) {
		IDTrajet = iDTrajet;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getPrenom() {
		return prenom;
	}
	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getVoiture() {
		return voiture;
	}
	public void setVoiture(String voiture) {
		this.voiture = voiture;
	}
	
	//Constructeur
	public Personne(String nom){
		this.nom = nom;
	}
	
	// Les valeurs sont dans l'ordre des colonnes de la table personne, comme DB.getPersonne les lit
	public Personne(int id, String nom, String prenom, String tel, String mail, String voiture, int idTrajet){
		this.ID = id;
		this.nom = nom;
		this.prenom = prenom;
		this.tel = tel;
		this.mail = mail;
		this.voiture = voiture;
		this.IDTrajet = idTrajet;
	}
	
	//Méthodes
	public String toString(){
		// The text opens with two line breaks, since s starts with one and each field adds its
		// own; voiture and IDTrajet are not printed.
		String s = "\n";
		
		s += "\nID personne : " + ID;
		s += "\nNom : " + nom;
		s += "\nPrenom : " + prenom;
		s += "\nTelephone : " + tel;
		s += "\nMail : " + mail;
		
		return s;
	}
}
