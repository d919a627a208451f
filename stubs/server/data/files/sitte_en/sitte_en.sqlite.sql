-- Stand-in content: server.py turns this into sitte_en.sqlite (read by SitteDBManager). Book columns
-- hold 1 where the hadith is found in that book.
CREATE TABLE hadisler (_id INTEGER PRIMARY KEY, fasil TEXT, konu TEXT, buhari INTEGER, muslim INTEGER, nesai INTEGER,
  ebudavud INTEGER, tirmizi INTEGER, malik INTEGER, ibnumace INTEGER, rezin INTEGER, ravi TEXT, arapca TEXT, hadis TEXT,
  kaynak TEXT, favori INTEGER DEFAULT 0, okunma INTEGER DEFAULT 0, sontarih INTEGER, serh1 TEXT, serh2 TEXT, bookmark TEXT);
INSERT INTO hadisler (_id, fasil, konu, buhari, muslim, nesai, ebudavud, tirmizi, malik, ibnumace, rezin, ravi, arapca, hadis, kaynak) VALUES
  (1, 'Branches of Faith', 'Faith', 1, 1, 0, 0, 0, 0, 0, 0, 'Abu Hurayrah', 'الإِيمَانُ بِضْعٌ وَسِتُّونَ شُعْبَةً، وَالْحَيَاءُ شُعْبَةٌ مِنَ الإِيمَانِ', 'Faith has over sixty branches, and modesty is a branch of faith.', 'Bukhari, Iman 3; Muslim, Iman 57'),
  (2, 'The Muslim', 'Faith', 1, 1, 1, 1, 1, 0, 0, 0, 'Abdullah ibn Amr', 'الْمُسْلِمُ مَنْ سَلِمَ الْمُسْلِمُونَ مِنْ لِسَانِهِ وَيَدِهِ', 'A Muslim is the one from whose tongue and hand the Muslims are safe.', 'Bukhari, Iman 4; Muslim, Iman 64'),
  (3, 'Virtue of Prayer', 'Prayer', 1, 1, 1, 0, 1, 0, 0, 0, 'Abu Hurayrah', 'أَرَأَيْتُمْ لَوْ أَنَّ نَهَرًا بِبَابِ أَحَدِكُمْ يَغْتَسِلُ فِيهِ كُلَّ يَوْمٍ خَمْسًا', 'If there were a river at the door of one of you in which he bathed five times a day, would any dirt remain on him? Such are the five prayers; through them Allah wipes out sins.', 'Bukhari, Mawaqit 6; Muslim, Masajid 283'),
  (4, 'Good Character', 'Character', 0, 0, 0, 1, 1, 0, 0, 0, 'Abu Dharr', 'اتَّقِ اللَّهَ حَيْثُمَا كُنْتَ، وَأَتْبِعِ السَّيِّئَةَ الْحَسَنَةَ تَمْحُهَا، وَخَالِقِ النَّاسَ بِخُلُقٍ حَسَنٍ', 'Fear Allah wherever you are. Follow a bad deed with a good one to wipe it out, and treat people with good character.', 'Tirmidhi, Birr 55');
