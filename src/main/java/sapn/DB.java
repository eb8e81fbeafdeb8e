package sapn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

//*********************************************************************************************
//                            //	   Base de donnees	     \\
//															             \\
//                                                                       \\
//                                                                       \\
//*********************************************************************************************
public class DB {
	/**
	 * Stays null when the connection in the constructor fails.
	 */
	Connection co;
	PreparedStatement ps;
//**************************************************************************************
	public DB(){
		
			try {				
				// Loads the MySQL JDBC driver class by name before a connection is requested.
				Class.forName("com.mysql.jdbc.Driver");
				
				// The address comes from the system property sapn.db.url when it is set.
				this.co = DriverManager.getConnection(System.getProperty("sapn.db.url", "jdbc:mysql://db-host.example:3306/covoit_sapn"),"dbuser","PASSWORD");
				
			}catch(Exception exc){
				JOptionPane.showMessageDialog(null,"Erreur bado !"+exc.getMessage(),"Attention",JOptionPane.WARNING_MESSAGE);
			}
	}
//**************************************************************************************
	/*
	 * Insertion auxDB
	 */
	// ajoute un trajet et retourne son id
	public int ajouteTrajet(Trajet traj){

		int idPlaceholder = 0;

		// The 14 values are bound by position, so their order must follow the columns of the
		// trajet table. getTrajet reads them back in the same order.
		String req = "INSERT INTO trajet VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		try {
			
			PreparedStatement ps = co.prepareStatement(req, Statement.RETURN_GENERATED_KEYS);	
			int id=0;
			ps.setInt(1, idPlaceholder);
			ps.setInt(2, traj.getHeureDepart());
			ps.setInt(3, traj.getHeureRetour());
			ps.setString(4, traj.getDestination());
			ps.setInt(5, traj.getNbPlace());
			ps.setInt(6, traj.getNbPersonne());
			ps.setInt(7, traj.getJourDepart());
			ps.setInt(8, traj.getJourRetour());
			ps.setInt(9, traj.getMoisDepart());
			ps.setInt(10, traj.getAnneeDepart());
			ps.setString(11, traj.getVoiture());
			ps.setString(12, traj.getObservation());
			ps.setInt(13, traj.getMinDepart());
			ps.setInt(14, traj.getMinRetour());
						
			ps.executeUpdate();
			// L'id est celui que la base a donne a cette insertion, meme si un autre poste ajoute
			// un trajet au meme moment.
			ResultSet rs = ps.getGeneratedKeys();

				while (rs.next())
				{
					id = rs.getInt(1);
				}
			rs.close();
			ps.close();
			System.out.println("id = "+id);
			return id;

		}catch (SQLException e) {
			JOptionPane.showMessageDialog(null,"Erreur bado !\n"+e.getMessage()+"\n"+e.getErrorCode()+"\n"+e.getCause()+"\n"+e.getStackTrace() ,"Attention",JOptionPane.WARNING_MESSAGE);
			System.out.println(e);
			// -1 tells the caller the insert failed.
			return -1;
		}

	}

	/*
	 * Update auxDB
	 */
	// Execute deux requetes de mise a jour l'une apres l'autre, dans une transaction : toutes les
	// deux ou aucune, avec ce qui a ete fait depuis un setAutoCommit(false) de l'appelant.
	// Renvoie false, apres un message, si rien n'a ete fait.
	public boolean updateTrajet(String req1, String req2){
		
		try {
			co.setAutoCommit(false);
			PreparedStatement st = co.prepareStatement(req1);
			st.executeUpdate();
			st.close();
			
			PreparedStatement st1 = co.prepareStatement(req2);
			st1.executeUpdate();
			st1.close();
			co.commit();
			co.setAutoCommit(true);
			return true;
		
		} catch (SQLException e) {
			try {
				co.rollback();
				co.setAutoCommit(true);
			} catch (SQLException e1) {
				System.out.println(e1);
			}
			JOptionPane.showMessageDialog(null,"Erreur bado !\n"+e.getMessage(),"Attention",JOptionPane.WARNING_MESSAGE);
			System.out.println(e);
			return false;
		}
	}
	
	// Lance une requete generique, ses valeurs en parametres
	public void modifie(String req1, Object... valeurs){
		try {
			PreparedStatement st = co.prepareStatement(req1);
			for(int k = 0; k < valeurs.length; k++)
				st.setObject(k+1, valeurs[k]);
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null,"Erreur bado !\n"+e.getMessage(),"Attention",JOptionPane.WARNING_MESSAGE);
			System.out.println(e);
		}
	}
	/*
	 * Insertion DB
	 */
	// ajoute une personne dans la db ; renvoie false, apres un message, si elle n'a pas ete ajoutee
	public boolean ajoutePersonne(Personne personne){

		int idPlaceholder = 0;
		// The 7 values are bound by position. The last one links the person to a trip through its
		// id.
		String req = "INSERT INTO personne VALUES(?,?,?,?,?,?,?)";
		
		try {
			ps = co.prepareStatement(req);
			ps.setInt(1, idPlaceholder);
			ps.setString(2, personne.getNom());
			ps.setString(3, personne.getPrenom());
			ps.setString(4, personne.getTel());
			ps.setString(5, personne.getMail());
			ps.setString(6, personne.getVoiture());
			ps.setInt(7, personne.getIDTrajet());
			
			ps.executeUpdate();
			return true;

		}catch (SQLException e) {
			JOptionPane.showMessageDialog(null,"Erreur bado !\n"+e.getMessage()+"\n"+e.getErrorCode()+"\n"+e.getCause()+"\n"+e.getStackTrace() ,"Attention",JOptionPane.WARNING_MESSAGE);
			System.out.println(e.getMessage());
			return false;
		}

	}
	
	/*
	 * Select DB
	 */
	// retourne une arraylist de Personne repondant a la requete, ses valeurs en parametres
	public ArrayList<Personne> getPersonne(String req, Object... valeurs){
		// The list is created before the query, so the caller gets an empty list when no row
		// matches. On an SQL error, a warning is shown and the rows read before the error are
		// returned.
		ArrayList <Personne> ts=null;
		try{
			ts=new ArrayList<Personne>();
			PreparedStatement st=co.prepareStatement(req);
			for(int k = 0; k < valeurs.length; k++)
				st.setObject(k+1, valeurs[k]);
			ResultSet rs=st.executeQuery();			
			while(rs.next()){
				Personne personne = new Personne(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getInt(7));
				
				ts.add(personne);
			}
			rs.close();
			st.close();
			return ts;
			
		}catch(SQLException e){
			
			JOptionPane.showMessageDialog(null,"Erreur select personne !","Attention",JOptionPane.WARNING_MESSAGE);
			System.out.println(e);
		}
		return ts;
	}
	
	// retourne une arraylist de Trajet repondant a la requete
	public ArrayList<Trajet> getTrajet(String req){
		// On an SQL error, a warning is shown and the rows read before the error are returned.
		ArrayList <Trajet> ts=null;
		try{
			ts=new ArrayList<Trajet>();
			Statement st=co.createStatement();
			ResultSet rs=st.executeQuery(req);			
			while(rs.next()){
				Trajet trajet = new Trajet(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4), 
										   rs.getInt(5), rs.getInt(6), rs.getInt(7), rs.getInt(8), rs.getInt(9),
										   rs.getInt(10), rs.getString(11), rs.getString(12), rs.getInt(13), rs.getInt(14));
				
				ts.add(trajet);
			}
			rs.close();
			st.close();
			return ts;
			
		}catch(SQLException e){
			
			JOptionPane.showMessageDialog(null,"Erreur select trajet !","Attention",JOptionPane.WARNING_MESSAGE);
		}
		return ts;
	}
}
//**************************************************************************************
