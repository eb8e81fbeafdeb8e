#!/usr/bin/env bash
# Installe si besoin le serveur MariaDB de Debian, le demarre sur cette machine, cree la base
# covoit_sapn et l'utilisateur dbuser (mot de passe PASSWORD, TCP sur 127.0.0.1) et charge le schema.
# A lancer en root ; le relancer ne fait pas de mal.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS covoit_sapn;
CREATE USER IF NOT EXISTS 'dbuser'@'127.0.0.1' IDENTIFIED BY 'PASSWORD';
CREATE USER IF NOT EXISTS 'dbuser'@'localhost' IDENTIFIED BY 'PASSWORD';
GRANT ALL PRIVILEGES ON covoit_sapn.* TO 'dbuser'@'127.0.0.1', 'dbuser'@'localhost';
SQL
mariadb covoit_sapn < src/main/resources/covoit_sapn.sql
