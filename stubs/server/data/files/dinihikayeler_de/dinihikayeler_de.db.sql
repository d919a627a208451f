-- Stand-in content: server.py turns this into dinihikayeler_de.db (read by DiniHikayelerDBManager).
CREATE TABLE titles (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE content (id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO titles (id, name) VALUES (1, 'Der durstige Hund'), (2, 'Umar und die hungrigen Kinder'), (3, 'Der ehrliche Hirte');
INSERT INTO content (id, content) VALUES
  (1, 'Ein Mann wurde auf seinem Weg sehr durstig. Er fand einen Brunnen, stieg hinab und trank. Als er herauskam, sah er einen Hund, der vor Durst die feuchte Erde leckte.
Er stieg wieder hinab, füllte seinen Schuh mit Wasser und gab dem Hund zu trinken. Allah war ihm dafür dankbar und vergab ihm.'),
  (2, 'Eines Nachts hörte Umar weinende Kinder. Ihre Mutter kochte Steine im Topf, um sie zu beruhigen.
Umar ging sofort zur Staatskasse, trug Mehl und Öl auf seinem eigenen Rücken herbei und kochte das Essen selbst.'),
  (3, 'Abdullah ibn Umar bat einen Hirten, ihm ein Schaf zu verkaufen und dem Besitzer zu sagen, ein Wolf habe es gefressen.
Der Hirte antwortete: "Und wo ist Allah?" Abdullah kaufte den Hirten samt Herde und ließ ihn frei.');
