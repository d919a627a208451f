-- daily_en.sqlite, read by databases.DailyDBManager (the daily cards of the home screen). ayet, hadis
-- and dua are keyed by day of the year: their few texts repeat over days 1..366; cuma has one
-- row per week of the year; specialdate is keyed by the AppUtils special-date keys.
CREATE TABLE days (id INTEGER PRIMARY KEY);
INSERT INTO days WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 366) SELECT n FROM d;
CREATE TABLE ayet (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO ayet SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'When My servants ask you concerning Me, I am indeed near. I respond to the call of the caller when he calls upon Me.', 'Al-Baqarah 2:186'),
  (1, 'Indeed, with hardship comes ease.', 'Ash-Sharh 94:6'),
  (2, 'Verily, in the remembrance of Allah do hearts find rest.', 'Ar-Ra''d 13:28')) ON column1 = id % 3;
CREATE TABLE hadis (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO hadis SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Actions are judged only by intentions.', 'Sahih al-Bukhari 1'),
  (1, 'The best of you are those who learn the Quran and teach it.', 'Sahih al-Bukhari 5027'),
  (2, 'Make things easy and do not make them difficult; give glad tidings and do not drive people away.', 'Sahih al-Bukhari 69')) ON column1 = id % 3;
CREATE TABLE dua (id INTEGER PRIMARY KEY, content TEXT NOT NULL, source TEXT);
INSERT INTO dua SELECT id, column2, column3 FROM days JOIN (VALUES
  (0, 'Our Lord, give us good in this world and good in the Hereafter, and protect us from the punishment of the Fire.', 'Al-Baqarah 2:201'),
  (1, 'My Lord, increase me in knowledge.', 'Ta-Ha 20:114'),
  (2, 'Our Lord, grant us from our spouses and offspring comfort to our eyes and make us a leader for the righteous.', 'Al-Furqan 25:74')) ON column1 = id % 3;
CREATE TABLE cuma (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO cuma SELECT id, column2 FROM days JOIN (VALUES
  (0, 'Blessed Friday! Friday is the festival of the believers; send many blessings upon the Prophet today.'),
  (1, 'On Friday there is an hour in which prayers are answered. Blessed Friday.'),
  (2, 'May peace fill your heart and blessings fill your home. Blessed Friday.')) ON column1 = id % 3 WHERE id <= 53;
DROP TABLE days;
CREATE TABLE hikmetname (id INTEGER PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO hikmetname (content) VALUES
  ('We love the created for the sake of the Creator. (Yunus Emre)'),
  ('Either appear as you are, or be as you appear. (Rumi)'),
  ('Knowledge is to know yourself. (Yunus Emre)');
CREATE TABLE specialdate (`key` TEXT PRIMARY KEY, content TEXT NOT NULL);
INSERT INTO specialdate VALUES
  ('3aylar', 'The three holy months of Rajab, Shaban and Ramadan have begun.'),
  ('regaib', 'Blessed Night of Raghaib.'),
  ('mirac', 'Blessed Night of the Ascension, when the five daily prayers were ordained.'),
  ('berat', 'Blessed Night of Bara''ah, the night of forgiveness.'),
  ('ramazan', 'Welcome, Ramadan! A blessed month of fasting.'),
  ('kadir', 'Blessed Night of Power, better than a thousand months.'),
  ('arefe1', 'A blessed Day of Arafah.'),
  ('arefe2', 'A blessed Day of Arafah.'),
  ('ramazan1', 'Eid al-Fitr Mubarak.'),
  ('ramazan2', 'Eid al-Fitr Mubarak.'),
  ('ramazan3', 'Eid al-Fitr Mubarak.'),
  ('kurban1', 'Eid al-Adha Mubarak.'),
  ('kurban2', 'Eid al-Adha Mubarak.'),
  ('kurban3', 'Eid al-Adha Mubarak.'),
  ('kurban4', 'Eid al-Adha Mubarak.'),
  ('hicri', 'A blessed new Hijri year.'),
  ('asure', 'A blessed Day of Ashura.'),
  ('mevlid', 'Blessed Mawlid night.');
CREATE TABLE sorucevap (id INTEGER PRIMARY KEY, soru TEXT NOT NULL, cevap TEXT NOT NULL);
INSERT INTO sorucevap (soru, cevap) VALUES
  ('How many obligatory parts does the prayer have?', 'Twelve: six conditions before the prayer and six pillars within it.'),
  ('When is the fast broken?', 'By eating, drinking or other acts against the fast done on purpose; eating out of forgetfulness does not break it.'),
  ('Who receives zakat?', 'The poor, the needy, debtors, stranded travellers and the other groups named in Surah At-Tawbah 9:60.');
CREATE TABLE names (id INTEGER PRIMARY KEY, name TEXT NOT NULL, description TEXT NOT NULL, type INTEGER NOT NULL);
INSERT INTO names (name, description, type) VALUES
  ('Omar', 'Flourishing, long-lived', 0),
  ('Yusuf', 'God increases; name of a prophet', 0),
  ('Adam', 'The first man and prophet', 0),
  ('Zainab', 'Fragrant flower; name of the Prophet''s daughter', 1),
  ('Amina', 'Trustworthy, faithful', 1),
  ('Maryam', 'Name of the mother of Jesus', 1);
CREATE TABLE esmaulhusna (id INTEGER PRIMARY KEY, name TEXT NOT NULL, subtitle TEXT NOT NULL, welmenix TEXT, arabic TEXT NOT NULL);
INSERT INTO esmaulhusna (name, subtitle, welmenix, arabic) VALUES
  ('Ar-Rahman', 'The Most Gracious, merciful to all creation', '298', 'الرَّحْمَنُ'),
  ('Ar-Rahim', 'The Most Merciful, merciful to the believers in the Hereafter', '258', 'الرَّحِيمُ'),
  ('Al-Malik', 'The King, owner of all dominion', '90', 'الْمَلِكُ');
