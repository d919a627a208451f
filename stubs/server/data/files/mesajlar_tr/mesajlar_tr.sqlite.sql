-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): shareable messages in Turkish.
-- server.py turns this file into mesajlar_tr.sqlite (read by MessagesDBManager) and serves the folder
-- as /islamvakti/mesajlar_tr.zip, key "mesajlar".
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id), content TEXT NOT NULL);
INSERT INTO Category (id, name) VALUES (1, 'Cuma Mesajları'), (2, 'Ramazan Mesajları'), (3, 'Kandil Mesajları');
INSERT INTO Content (id, category_id, content) VALUES
  (1, 1, 'Cumanız mübarek olsun. Rabbim dualarımızı kabul eylesin.'),
  (2, 1, 'Haftanın bayramı Cuma gününüz hayırlara vesile olsun.'),
  (3, 2, 'Rahmet, bereket ve mağfiret ayı Ramazan''ınız mübarek olsun.'),
  (4, 2, 'Oruçlarınız ve ibadetleriniz kabul olsun. Hayırlı iftarlar.'),
  (5, 3, 'Kandiliniz mübarek olsun. Bu gece yapılan dualar kabul olsun.'),
  (6, 3, 'Gönüllerimizi aydınlatan bu mübarek gecede sizi de dualarımıza ortak ediyoruz.');
