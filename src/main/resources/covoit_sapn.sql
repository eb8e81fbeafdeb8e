-- Schema de la base covoit_sapn : les colonnes suivent l'ordre dans lequel DB les lie et les lit.
CREATE TABLE IF NOT EXISTS trajet (
	ID_trajet INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	heureDepart INT,
	heureRetour INT,
	destination VARCHAR(255),
	nbPlace INT,
	nbPersonne INT,
	jourDepart INT,
	jourRetour INT,
	moisDepart INT,
	anneeDepart INT,
	voiture VARCHAR(255),
	observation VARCHAR(255),
	minDepart INT,
	minRetour INT
);

CREATE TABLE IF NOT EXISTS personne (
	ID_personne INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	nom VARCHAR(255),
	prenom VARCHAR(255),
	num VARCHAR(255),
	mail VARCHAR(255),
	voiture VARCHAR(255),
	IDTrajet INT
);
