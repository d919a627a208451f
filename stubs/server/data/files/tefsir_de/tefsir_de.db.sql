CREATE TABLE tefsir (_id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO tefsir (content) VALUES
  ('Al-Fatiha gilt als Kern des Korans; Lob, Dienst und Bittgebet kommen in ihr zusammen.'),
  ('Die Basmala lehrt, jedes Werk im Namen Allahs und im Vertrauen auf Seine Barmherzigkeit zu beginnen.'),
  ('Alles Lob gebührt Allah, der alles erschaffen hat und erhält.'),
  ('Die Namen Ar-Rahman und Ar-Rahim zeigen die Weite und Beständigkeit Seiner Barmherzigkeit.'),
  ('Allah allein herrscht am Tag des Gerichts, an dem jeder den Lohn seiner Taten erhält.'),
  ('Dienst und Bitte um Hilfe richten sich allein an Allah.'),
  ('Der gerade Weg führt zu Allahs Wohlgefallen, ohne abzuweichen.'),
  ('Erbeten wird der Weg der Begnadeten, nicht der Weg derer, die Zorn erregten oder irregingen.'),
  ('Alif, Lam, Mim am Anfang von Al-Baqara gehören zu den einzeln gelesenen Buchstaben, mit denen manche Suren beginnen.');
