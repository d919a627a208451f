-- Stand-in content: server.py turns this into dinihikayeler_tr.db (read by DiniHikayelerDBManager).
CREATE TABLE titles (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE content (id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO titles (id, name) VALUES (1, 'Susuz Köpek'), (2, 'Hz. Ömer ve Aç Çocuklar'), (3, 'Dürüst Çoban');
INSERT INTO content (id, content) VALUES
  (1, 'Yolda giden bir adam çok susadı. Bir kuyu buldu, içine indi ve su içti. Çıkınca susuzluktan toprak yalayan bir köpek gördü.
Kuyuya yeniden indi, mestini suyla doldurup köpeğe içirdi. Allah onun bu davranışından razı oldu ve onu bağışladı.'),
  (2, 'Hz. Ömer bir gece Medine sokaklarını dolaşırken ağlayan çocukların sesini duydu. Anneleri, onları avutmak için tencerede taş kaynatıyordu.
Hz. Ömer hemen beytülmale gitti, un ve yağı kendi sırtında taşıyıp getirdi ve yemeği kendi eliyle pişirdi.'),
  (3, 'Abdullah b. Ömer bir çobana, sürüden bir koyunu kendisine satmasını ve sahibine kurt yedi demesini söyledi.
Çoban: "Peki Allah nerede?" diye cevap verdi. Abdullah b. Ömer çobanı ve sürüyü satın alıp çobanı azat etti.');
