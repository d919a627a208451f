-- Stand-in content: server.py turns this into sitte_de.sqlite (read by SitteDBManager). Book columns
-- hold 1 where the hadith is found in that book.
CREATE TABLE hadisler (_id INTEGER PRIMARY KEY, fasil TEXT, konu TEXT, buhari INTEGER, muslim INTEGER, nesai INTEGER,
  ebudavud INTEGER, tirmizi INTEGER, malik INTEGER, ibnumace INTEGER, rezin INTEGER, ravi TEXT, arapca TEXT, hadis TEXT,
  kaynak TEXT, favori INTEGER DEFAULT 0, okunma INTEGER DEFAULT 0, sontarih INTEGER, serh1 TEXT, serh2 TEXT, bookmark TEXT);
INSERT INTO hadisler (_id, fasil, konu, buhari, muslim, nesai, ebudavud, tirmizi, malik, ibnumace, rezin, ravi, arapca, hadis, kaynak) VALUES
  (1, 'Zweige des Glaubens', 'Glaube', 1, 1, 0, 0, 0, 0, 0, 0, 'Abu Huraira', 'الإِيمَانُ بِضْعٌ وَسِتُّونَ شُعْبَةً، وَالْحَيَاءُ شُعْبَةٌ مِنَ الإِيمَانِ', 'Der Glaube hat über sechzig Zweige, und die Scham ist ein Zweig des Glaubens.', 'Buchari, Iman 3; Muslim, Iman 57'),
  (2, 'Eigenschaft des Muslims', 'Glaube', 1, 1, 1, 1, 1, 0, 0, 0, 'Abdullah ibn Amr', 'الْمُسْلِمُ مَنْ سَلِمَ الْمُسْلِمُونَ مِنْ لِسَانِهِ وَيَدِهِ', 'Der Muslim ist derjenige, vor dessen Zunge und Hand die Muslime sicher sind.', 'Buchari, Iman 4; Muslim, Iman 64'),
  (3, 'Vorzug des Gebets', 'Gebet', 1, 1, 1, 0, 1, 0, 0, 0, 'Abu Huraira', 'أَرَأَيْتُمْ لَوْ أَنَّ نَهَرًا بِبَابِ أَحَدِكُمْ يَغْتَسِلُ فِيهِ كُلَّ يَوْمٍ خَمْسًا', 'Wenn vor der Tür eines von euch ein Fluss wäre, in dem er sich täglich fünfmal wäscht, bliebe dann Schmutz an ihm? So sind die fünf Gebete; durch sie tilgt Allah die Sünden.', 'Buchari, Mawaqit 6; Muslim, Masadschid 283'),
  (4, 'Guter Charakter', 'Charakter', 0, 0, 0, 1, 1, 0, 0, 0, 'Abu Dharr', 'اتَّقِ اللَّهَ حَيْثُمَا كُنْتَ، وَأَتْبِعِ السَّيِّئَةَ الْحَسَنَةَ تَمْحُهَا، وَخَالِقِ النَّاسَ بِخُلُقٍ حَسَنٍ', 'Fürchte Allah, wo immer du bist. Lass einer schlechten Tat eine gute folgen, die sie tilgt, und begegne den Menschen mit gutem Charakter.', 'Tirmidhi, Birr 55');
