-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): shareable messages in German.
-- server.py turns this file into mesajlar_de.sqlite (read by MessagesDBManager) and serves the folder
-- as /islamvakti/mesajlar_de.zip, key "mesajlar".
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id), content TEXT NOT NULL);
INSERT INTO Category (id, name) VALUES (1, 'Freitagsgrüße'), (2, 'Ramadan-Grüße'), (3, 'Grüße zu den heiligen Nächten');
INSERT INTO Content (id, category_id, content) VALUES
  (1, 1, 'Einen gesegneten Freitag! Möge Allah unsere Gebete annehmen.'),
  (2, 1, 'Möge dieser Freitag, das Fest der Woche, dir Gutes bringen.'),
  (3, 2, 'Einen gesegneten Ramadan, den Monat der Barmherzigkeit und Vergebung.'),
  (4, 2, 'Möge Allah dein Fasten und deine Gebete annehmen. Ein gesegnetes Iftar!'),
  (5, 3, 'Eine gesegnete Nacht! Mögen die Bittgebete dieser Nacht angenommen werden.'),
  (6, 3, 'In dieser gesegneten Nacht schließen wir dich in unsere Gebete ein.');
