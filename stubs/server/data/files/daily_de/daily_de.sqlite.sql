-- daily_de.sqlite, read by databases.DailyDBManager (the daily cards of the home screen). ayet, hadis
-- and dua are keyed by day of the year: their few texts repeat over days 1..366; cuma has one
-- row per week of the year; specialdate is keyed by the AppUtils special-date keys.
CREATE TABLE days (id INTEGER PRIMARY KEY);
INSERT INTO days WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 366) SELECT n FROM d;
CREATE TABLE ayet (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO ayet SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Und wenn dich Meine Diener über Mich fragen, so bin Ich nahe; Ich erhöre den Ruf des Bittenden, wenn er Mich anruft.', 'Al-Baqara 2:186'),
  (1, 'Wahrlich, mit der Erschwernis kommt Erleichterung.', 'Asch-Scharh 94:6'),
  (2, 'Gewiss, im Gedenken Allahs finden die Herzen Ruhe.', 'Ar-Ra''d 13:28')) ON column1 = id % 3;
CREATE TABLE hadis (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO hadis SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Die Taten werden nur nach den Absichten beurteilt.', 'Al-Buchari 1'),
  (1, 'Der Beste unter euch ist, wer den Koran lernt und ihn lehrt.', 'Al-Buchari 5027'),
  (2, 'Macht es leicht und macht es nicht schwer; verkündet Frohes und schreckt nicht ab.', 'Al-Buchari 69')) ON column1 = id % 3;
CREATE TABLE dua (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO dua SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Unser Herr, gib uns im Diesseits Gutes und im Jenseits Gutes und bewahre uns vor der Strafe des Feuers.', 'Al-Baqara 2:201'),
  (1, 'Mein Herr, mehre mein Wissen.', 'Ta-Ha 20:114'),
  (2, 'Unser Herr, schenke uns an unseren Gattinnen und Nachkommen Augentrost und mache uns zu einem Vorbild für die Gottesfürchtigen.', 'Al-Furqan 25:74')) ON column1 = id % 3;
CREATE TABLE cuma (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO cuma SELECT id, column2 FROM days JOIN (VALUES
  (0, 'Gesegneten Freitag! Der Freitag ist das Fest der Gläubigen; sprich heute viele Segenswünsche für den Propheten.'),
  (1, 'Am Freitag gibt es eine Stunde, in der Bittgebete erhört werden. Gesegneten Freitag.'),
  (2, 'Möge Frieden dein Herz und Segen dein Haus erfüllen. Gesegneten Freitag.')) ON column1 = id % 3 WHERE id <= 53;
DROP TABLE days;
CREATE TABLE hikmetname (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO hikmetname (content) VALUES
  ('Wir lieben die Geschöpfe um des Schöpfers willen. (Yunus Emre)'),
  ('Sei, wie du scheinst, oder scheine, wie du bist. (Rumi)'),
  ('Wissen heißt, sich selbst zu kennen. (Yunus Emre)');
CREATE TABLE specialdate (`key` TEXT PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO specialdate VALUES
  ('3aylar', 'Die drei heiligen Monate Radschab, Schaban und Ramadan haben begonnen.'),
  ('regaib', 'Gesegnete Regaib-Nacht.'),
  ('mirac', 'Gesegnete Miradsch-Nacht, die Nacht, in der die fünf täglichen Gebete geboten wurden.'),
  ('berat', 'Gesegnete Berat-Nacht, die Nacht der Vergebung.'),
  ('ramazan', 'Willkommen, Ramadan! Einen gesegneten Fastenmonat.'),
  ('kadir', 'Gesegnete Nacht der Bestimmung, besser als tausend Monate.'),
  ('arefe1', 'Einen gesegneten Arafa-Tag.'),
  ('arefe2', 'Einen gesegneten Arafa-Tag.'),
  ('ramazan1', 'Gesegnetes Ramadanfest.'),
  ('ramazan2', 'Gesegnetes Ramadanfest.'),
  ('ramazan3', 'Gesegnetes Ramadanfest.'),
  ('kurban1', 'Gesegnetes Opferfest.'),
  ('kurban2', 'Gesegnetes Opferfest.'),
  ('kurban3', 'Gesegnetes Opferfest.'),
  ('kurban4', 'Gesegnetes Opferfest.'),
  ('hicri', 'Ein gesegnetes neues Hidschri-Jahr.'),
  ('asure', 'Ein gesegneter Aschura-Tag.'),
  ('mevlid', 'Gesegnete Mawlid-Nacht.');
CREATE TABLE sorucevap (id INTEGER PRIMARY KEY, soru TEXT NOT NULL, cevap TEXT NOT NULL);
INSERT INTO sorucevap (soru, cevap) VALUES
  ('Wie viele Pflichtteile hat das Gebet?', 'Zwölf: sechs Bedingungen vor dem Gebet und sechs Säulen im Gebet.'),
  ('Wann wird das Fasten ungültig?', 'Durch absichtliches Essen, Trinken und andere Handlungen gegen das Fasten; wer aus Vergesslichkeit isst, bricht es nicht.'),
  ('Wem wird die Zakat gegeben?', 'Den Armen, den Bedürftigen, den Verschuldeten, den Reisenden und den anderen in Sure At-Tauba 9:60 genannten Gruppen.');
CREATE TABLE names (id INTEGER PRIMARY KEY, name TEXT NOT NULL, description TEXT NOT NULL, type INTEGER NOT NULL);
INSERT INTO names (name, description, type) VALUES
  ('Omar', 'Der Lebende, Langlebige', 0),
  ('Yusuf', 'Gott vermehrt; Name eines Propheten', 0),
  ('Ali', 'Der Erhabene', 0),
  ('Zainab', 'Duftende Blume; Name der Tochter des Propheten', 1),
  ('Amina', 'Die Vertrauenswürdige', 1),
  ('Maryam', 'Name der Mutter Jesu', 1);
CREATE TABLE esmaulhusna (id INTEGER PRIMARY KEY, name TEXT NOT NULL, subtitle TEXT NOT NULL, welmenix TEXT, arabic TEXT NOT NULL);
INSERT INTO esmaulhusna (name, subtitle, welmenix, arabic) VALUES
  ('Ar-Rahman', 'Der Allerbarmer, barmherzig zu allen Geschöpfen', '298', 'الرَّحْمَنُ'),
  ('Ar-Rahim', 'Der Barmherzige, der den Gläubigen im Jenseits Barmherzigkeit erweist', '258', 'الرَّحِيمُ'),
  ('Al-Malik', 'Der König, Besitzer aller Herrschaft', '90', 'الْمَلِكُ');
