package sapn;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Outils des tests : la base MariaDB lancee par scripts/base.sh, et les fenetres ouvertes sous Xvfb.
 */
abstract class Outils {
	static final GregorianCalendar AUJOURDHUI = new GregorianCalendar();
	/** L'annee prochaine, que verifDate accepte quel que soit le jour */
	static final int ANNEE = AUJOURDHUI.get(Calendar.YEAR) + 1;
	static final int MOIS = AUJOURDHUI.get(Calendar.MONTH);

	@BeforeEach
	void videBase() throws Exception {
		sql("delete from personne");
		sql("delete from trajet");
	}

	@AfterEach
	void fermeFenetres() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame || w instanceof JDialog) {
					for (WindowListener l : w.getWindowListeners())
						w.removeWindowListener(l);
					w.dispose();
				}
			}
		});
		// Les connexions que DB ouvre ne sont fermees qu'une fois ramassees
		System.gc();
	}

	// ---------- base ----------

	static Connection connexion() throws Exception {
		return DriverManager.getConnection(System.getProperty("sapn.db.url"), "dbuser", "PASSWORD");
	}

	/** Execute une requete SQL, avec ses valeurs en parametres ; renvoie l'id cree s'il y en a un */
	static int sql(String req, Object... valeurs) throws Exception {
		try (Connection co = connexion();
				PreparedStatement ps = co.prepareStatement(req, PreparedStatement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < valeurs.length; i++)
				ps.setObject(i + 1, valeurs[i]);
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/** Les lignes du resultat, une par ligne de texte, les colonnes separees par | */
	static String lit(String req) throws Exception {
		try (Connection co = connexion(); ResultSet rs = co.createStatement().executeQuery(req)) {
			StringBuilder s = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					s.append(i > 1 ? "|" : s.length() > 0 ? "\n" : "").append(rs.getString(i));
			}
			return s.toString();
		}
	}

	/** Un trajet de 8h a 18h, le jour donne du mois courant de l'annee donnee */
	static int trajet(String destination, int annee, int jour, int nbPlace, int nbPersonne) throws Exception {
		return sql("insert into trajet values(0,8,18,?,?,?,?,?,?,?,'Clio','',0,0)", destination, nbPlace, nbPersonne,
				jour, jour, MOIS, annee);
	}

	static int personne(String nom, int idTrajet) throws Exception {
		return sql("insert into personne values(0,?,'Jean','0600',?,'Clio',?)", nom, nom + "@x.fr", idTrajet);
	}

	// ---------- fenetres ----------

	/** Lance une action dans le fil Swing sans l'attendre : elle peut ouvrir une boite modale */
	static <T> FutureTask<T> lance(Callable<T> action) {
		FutureTask<T> f = new FutureTask<>(action);
		SwingUtilities.invokeLater(f);
		return f;
	}

	static <T> T edt(Callable<T> action) throws Exception {
		return lance(action).get(20, TimeUnit.SECONDS);
	}

	static void clic(AbstractButton b) throws Exception {
		edt(() -> { b.doClick(); return null; });
	}

	static FutureTask<Object> clicModal(AbstractButton b) {
		return lance(() -> { b.doClick(); return null; });
	}

	/** Clique, repond a chaque boite de dialogue par l'option donnee et renvoie leurs messages, separes par | */
	static String reponses(AbstractButton b, int option, int nombre) throws Exception {
		FutureTask<Object> f = clicModal(b);
		String messages = repond(option);
		for (int i = 1; i < nombre; i++)
			messages += "|" + repond(option);
		f.get(20, TimeUnit.SECONDS);
		return messages;
	}

	/** Attend la boite de dialogue, la ferme par l'option donnee et renvoie son message */
	static String repond(int option) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w instanceof JDialog && w.isShowing() ? composant(w, JOptionPane.class, null) : null;
				if (p != null) {
					edt(() -> { p.setValue(option); return null; });
					return p.getMessage().toString();
				}
			}
			Thread.sleep(50);
		}
		return fail("aucune boite de dialogue");
	}

	/** La derniere fenetre visible de ce type */
	static <T extends Window> T fenetre(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			T trouvee = null;
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					trouvee = type.cast(w);
			if (trouvee != null)
				return trouvee;
			Thread.sleep(50);
		}
		return fail("pas de fenetre " + type.getSimpleName());
	}

	static AbstractButton bouton(Container c, String texte) {
		return composant(c, AbstractButton.class, texte);
	}

	/** Le premier composant de ce type, et de ce texte s'il est donne */
	static <T> T composant(Container c, Class<T> type, String texte) {
		for (java.awt.Component x : c.getComponents()) {
			if (type.isInstance(x) && (texte == null || texte.equals(((AbstractButton) x).getText())))
				return type.cast(x);
			T t = x instanceof Container ? composant((Container) x, type, texte) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** Un champ prive d'une fenetre, comme ses ecouteurs le lisent */
	@SuppressWarnings("unchecked")
	static <T> T champ(Object fenetre, String nom) throws Exception {
		Field f = fenetre.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return (T) f.get(fenetre);
	}

	/** Remplit des champs de texte d'une fenetre : nom du champ, texte, nom du champ, texte... */
	static void remplit(Object fenetre, String... nomsEtTextes) throws Exception {
		edt(() -> {
			for (int i = 0; i < nomsEtTextes.length; i += 2)
				((JTextField) champ(fenetre, nomsEtTextes[i])).setText(nomsEtTextes[i + 1]);
			return null;
		});
	}

	/** Choisit un element d'une liste deroulante, comme l'utilisateur : ses ecouteurs sont appeles */
	static void choisit(Object fenetre, String nom, int index) throws Exception {
		edt(() -> { ((JComboBox<?>) champ(fenetre, nom)).setSelectedIndex(index); return null; });
	}

	/** Ouvre l'accueil, choisit l'annee et clique sur Consulter */
	static Annee planning(int annee) throws Exception {
		Index2 index = edt(Index2::new);
		edt(() -> { ((JComboBox<?>) champ(index, "annee")).setSelectedItem(annee); return null; });
		clic(bouton(index, "Consulter"));
		return fenetre(Annee.class);
	}

	/** Le bouton d'un jour dans le planning */
	static BoutonPlanning jour(Annee a, int jour) throws Exception {
		for (BoutonPlanning b : Outils.<java.util.List<BoutonPlanning>>champ(a, "planning"))
			if (b.getText().equals("" + jour))
				return b;
		return fail("pas de jour " + jour);
	}

	/** Ouvre la fenetre des trajets d'un jour de l'annee prochaine, depuis son planning */
	static DonneeTrajet journee(int jour) throws Exception {
		clic(jour(planning(ANNEE), jour));
		return fenetre(DonneeTrajet.class);
	}
}
