-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): shareable messages in English.
-- server.py turns this file into mesajlar_en.sqlite (read by MessagesDBManager) and serves the folder
-- as /islamvakti/mesajlar_en.zip, key "mesajlar".
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id), content TEXT NOT NULL);
INSERT INTO Category (id, name) VALUES (1, 'Friday Messages'), (2, 'Ramadan Messages'), (3, 'Holy Night Messages');
INSERT INTO Content (id, category_id, content) VALUES
  (1, 1, 'Blessed Friday! May Allah accept our prayers.'),
  (2, 1, 'May this Friday, the feast of the week, bring you every good.'),
  (3, 2, 'Ramadan Mubarak, the month of mercy, blessing and forgiveness.'),
  (4, 2, 'May Allah accept your fasting and your worship. Have a blessed iftar.'),
  (5, 3, 'Blessed holy night! May the prayers of this night be accepted.'),
  (6, 3, 'On this blessed night that lights our hearts, we include you in our prayers.');
