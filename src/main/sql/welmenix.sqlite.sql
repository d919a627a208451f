-- The dhikr counter's bundled, read-write database (WelmenixDBManager copies it on first use);
-- the build turns this file into assets/databases/welmenix.sqlite.
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE Welmenix (id INTEGER PRIMARY KEY AUTOINCREMENT, catID INTEGER NOT NULL, name TEXT NOT NULL,
  pronounce TEXT, description TEXT, count INTEGER NOT NULL, subCount INTEGER NOT NULL DEFAULT 0,
  total INTEGER NOT NULL DEFAULT 0, last INTEGER NOT NULL DEFAULT 0);
INSERT INTO Category (id, name) VALUES (1, 'Namaz Tesbihatı'), (2, 'Esmaül Hüsna'), (3, 'Zikirlerim');
INSERT INTO Welmenix (catID, name, pronounce, description, count, subCount) VALUES
  (1, 'Sübhânallah', 'Sübhânallah', 'Allah her türlü noksanlıktan uzaktır.', 33, 11),
  (1, 'Elhamdülillah', 'Elhamdülillah', 'Hamd Allah’a mahsustur.', 33, 11),
  (1, 'Allâhu Ekber', 'Allâhu Ekber', 'Allah en büyüktür.', 34, 11),
  (2, 'Yâ Rahmân', 'Yâ Rahmân', 'Ey dünyada bütün yaratılmışlara merhamet eden.', 298, 100),
  (2, 'Yâ Rahîm', 'Yâ Rahîm', 'Ey ahirette müminlere ikram eden.', 258, 100),
  (3, 'Salavat', 'Allâhümme salli alâ seyyidinâ Muhammed', 'Allah’ım, efendimiz Muhammed’e salât eyle.', 100, 10);
PRAGMA user_version = 1;
