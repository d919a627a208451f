-- daily_tr.sqlite, the bundled fallback of databases.DailyDBManager (the daily cards of the home screen); the build turns this file into assets/databases/daily_tr.sqlite. ayet, hadis
-- and dua are keyed by day of the year: their few texts repeat over days 1..366; cuma has one
-- row per week of the year; specialdate is keyed by the AppUtils special-date keys.
CREATE TABLE days (id INTEGER PRIMARY KEY);
INSERT INTO days WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 366) SELECT n FROM d;
CREATE TABLE ayet (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO ayet SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Kullarım sana beni sorarlarsa, şüphesiz ben onlara çok yakınım. Bana dua edince dua edenin dileğine karşılık veririm.', 'Bakara 2/186'),
  (1, 'Şüphesiz güçlükle beraber bir kolaylık vardır.', 'İnşirah 94/6'),
  (2, 'Bilesiniz ki kalpler ancak Allah''ı anmakla huzur bulur.', 'Ra''d 13/28')) ON column1 = id % 3;
CREATE TABLE hadis (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO hadis SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Ameller ancak niyetlere göredir.', 'Buhârî, Bed''ü''l-vahy 1'),
  (1, 'Sizin en hayırlınız Kur''an''ı öğrenen ve öğretendir.', 'Buhârî, Fezâilü''l-Kur''ân 21'),
  (2, 'Kolaylaştırınız, zorlaştırmayınız; müjdeleyiniz, nefret ettirmeyiniz.', 'Buhârî, İlim 11')) ON column1 = id % 3;
CREATE TABLE dua (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO dua SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Rabbimiz! Bize dünyada da iyilik ver, ahirette de iyilik ver ve bizi ateş azabından koru.', 'Bakara 2/201'),
  (1, 'Rabbim! İlmimi artır.', 'Tâhâ 20/114'),
  (2, 'Rabbimiz! Eşlerimizi ve çocuklarımızı bize göz aydınlığı kıl ve bizi takva sahiplerine önder eyle.', 'Furkan 25/74')) ON column1 = id % 3;
CREATE TABLE cuma (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO cuma SELECT id, column2 FROM days JOIN (VALUES
  (0, 'Hayırlı Cumalar! Cuma, müminlerin bayramıdır; bugün bol bol salavat getirmeyi unutmayın.'),
  (1, 'Cuma gününde öyle bir saat vardır ki o saatte yapılan dualar kabul olunur. Hayırlı Cumalar.'),
  (2, 'Kalbinize huzur, evinize bereket dolsun. Hayırlı Cumalar.')) ON column1 = id % 3 WHERE id <= 53;
DROP TABLE days;
CREATE TABLE hikmetname (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO hikmetname (content) VALUES
  ('Yaratılanı severiz Yaratan''dan ötürü. (Yunus Emre)'),
  ('Ya olduğun gibi görün, ya göründüğün gibi ol. (Mevlânâ)'),
  ('İlim ilim bilmektir, ilim kendin bilmektir. (Yunus Emre)');
CREATE TABLE specialdate (`key` TEXT PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO specialdate VALUES
  ('3aylar', 'Recep, Şaban ve Ramazan''dan oluşan Üç Aylar başladı. Rahmet ve bereket dolu günler dileriz.'),
  ('regaib', 'Regaib Kandiliniz mübarek olsun.'),
  ('mirac', 'Miraç Kandiliniz mübarek olsun. Beş vakit namazın farz kılındığı gecedir.'),
  ('berat', 'Berat Kandiliniz mübarek olsun. Af ve mağfiret gecesidir.'),
  ('ramazan', 'Hoş geldin on bir ayın sultanı! Hayırlı Ramazanlar.'),
  ('kadir', 'Kadir Geceniz mübarek olsun. Bin aydan daha hayırlı bir gecedir.'),
  ('arefe1', 'Arefe gününüz mübarek olsun.'),
  ('arefe2', 'Arefe gününüz mübarek olsun.'),
  ('ramazan1', 'Ramazan Bayramınız mübarek olsun.'),
  ('ramazan2', 'Ramazan Bayramınız mübarek olsun.'),
  ('ramazan3', 'Ramazan Bayramınız mübarek olsun.'),
  ('kurban1', 'Kurban Bayramınız mübarek olsun.'),
  ('kurban2', 'Kurban Bayramınız mübarek olsun.'),
  ('kurban3', 'Kurban Bayramınız mübarek olsun.'),
  ('kurban4', 'Kurban Bayramınız mübarek olsun.'),
  ('hicri', 'Hicri yılbaşınız hayırlara vesile olsun.'),
  ('asure', 'Aşure Gününüz mübarek olsun.'),
  ('mevlid', 'Mevlid Kandiliniz mübarek olsun.');
CREATE TABLE sorucevap (id INTEGER PRIMARY KEY, soru TEXT NOT NULL, cevap TEXT NOT NULL);
INSERT INTO sorucevap (soru, cevap) VALUES
  ('Namazın farzları kaç tanedir?', 'On iki tanedir: altısı namazdan önce (şartlar), altısı namazın içindedir (rükünler).'),
  ('Oruç hangi durumlarda bozulur?', 'Bilerek yemek, içmek ve oruca aykırı davranmakla bozulur; unutarak yiyip içmek orucu bozmaz.'),
  ('Zekât kimlere verilir?', 'Fakirlere, yoksullara, borçlulara, yolda kalmışlara ve Tevbe suresi 60. ayette sayılan diğer gruplara verilir.');
CREATE TABLE names (id INTEGER PRIMARY KEY, name TEXT NOT NULL, description TEXT NOT NULL, type INTEGER NOT NULL);
INSERT INTO names (name, description, type) VALUES
  ('Ömer', 'Yaşayan, uzun ömürlü', 0),
  ('Yusuf', 'Allah''ın artırdığı; bir peygamber adı', 0),
  ('Emre', 'Âşık, dost', 0),
  ('Zeynep', 'Güzel kokulu çiçek; Peygamber Efendimizin kızının adı', 1),
  ('Elif', 'Arap alfabesinin ilk harfi; ince, narin', 1),
  ('Meryem', 'Hz. İsa''nın annesinin adı', 1);
CREATE TABLE esmaulhusna (id INTEGER PRIMARY KEY, name TEXT NOT NULL, subtitle TEXT NOT NULL, welmenix TEXT, arabic TEXT NOT NULL);
INSERT INTO esmaulhusna (name, subtitle, welmenix, arabic) VALUES
  ('Er-Rahmân', 'Dünyada bütün yaratılmışlara merhamet eden', '298', 'الرَّحْمَنُ'),
  ('Er-Rahîm', 'Ahirette müminlere merhamet eden', '258', 'الرَّحِيمُ'),
  ('El-Melik', 'Mülkün ve kâinatın sahibi', '90', 'الْمَلِكُ');
