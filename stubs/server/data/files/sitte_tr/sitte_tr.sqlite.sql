-- Stand-in content: server.py turns this into sitte_tr.sqlite (read by SitteDBManager). Book columns
-- hold 1 where the hadith is found in that book.
CREATE TABLE hadisler (_id INTEGER PRIMARY KEY, fasil TEXT, konu TEXT, buhari INTEGER, muslim INTEGER, nesai INTEGER,
  ebudavud INTEGER, tirmizi INTEGER, malik INTEGER, ibnumace INTEGER, rezin INTEGER, ravi TEXT, arapca TEXT, hadis TEXT,
  kaynak TEXT, favori INTEGER DEFAULT 0, okunma INTEGER DEFAULT 0, sontarih INTEGER, serh1 TEXT, serh2 TEXT, bookmark TEXT);
INSERT INTO hadisler (_id, fasil, konu, buhari, muslim, nesai, ebudavud, tirmizi, malik, ibnumace, rezin, ravi, arapca, hadis, kaynak) VALUES
  (1, 'İmanın Şubeleri', 'İman', 1, 1, 0, 0, 0, 0, 0, 0, 'Ebû Hüreyre', 'الإِيمَانُ بِضْعٌ وَسِتُّونَ شُعْبَةً، وَالْحَيَاءُ شُعْبَةٌ مِنَ الإِيمَانِ', 'İman altmış küsur şubedir. Hayâ da imandan bir şubedir.', 'Buhârî, Îmân 3; Müslim, Îmân 57'),
  (2, 'Müslümanın Vasfı', 'İman', 1, 1, 1, 1, 1, 0, 0, 0, 'Abdullah b. Amr', 'الْمُسْلِمُ مَنْ سَلِمَ الْمُسْلِمُونَ مِنْ لِسَانِهِ وَيَدِهِ', 'Müslüman, dilinden ve elinden Müslümanların emin olduğu kimsedir.', 'Buhârî, Îmân 4; Müslim, Îmân 64'),
  (3, 'Namazın Fazileti', 'Namaz', 1, 1, 1, 0, 1, 0, 0, 0, 'Ebû Hüreyre', 'أَرَأَيْتُمْ لَوْ أَنَّ نَهَرًا بِبَابِ أَحَدِكُمْ يَغْتَسِلُ فِيهِ كُلَّ يَوْمٍ خَمْسًا', 'Birinizin kapısının önünde bir nehir olsa ve her gün onda beş defa yıkansa, üzerinde kir kalır mı? Beş vakit namaz da böyledir; Allah onlarla günahları siler.', 'Buhârî, Mevâkît 6; Müslim, Mesâcid 283'),
  (4, 'Güzel Ahlâk', 'Ahlâk', 0, 0, 0, 1, 1, 0, 0, 0, 'Ebû Zer', 'اتَّقِ اللَّهَ حَيْثُمَا كُنْتَ، وَأَتْبِعِ السَّيِّئَةَ الْحَسَنَةَ تَمْحُهَا، وَخَالِقِ النَّاسَ بِخُلُقٍ حَسَنٍ', 'Nerede olursan ol Allah’tan kork. Kötülüğün ardından bir iyilik yap ki onu silsin. İnsanlara güzel ahlâkla davran.', 'Tirmizî, Birr 55');
