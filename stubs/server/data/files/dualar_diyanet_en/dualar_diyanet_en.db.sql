-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): daily duas in English.
-- server.py turns this file into dualar_diyanet_en.db (read by DualarDiyanetDBManager) and serves the
-- folder as /islamvakti/dualar_diyanet_en.zip, key "dualar_diyanet". subCatID 0 = top level.
CREATE TABLE Category (id INTEGER PRIMARY KEY, title TEXT NOT NULL, subCatID INTEGER NOT NULL DEFAULT 0);
CREATE TABLE content (id INTEGER PRIMARY KEY, catID INTEGER NOT NULL, arabic TEXT, meaning TEXT,
                      transcript TEXT, source TEXT, note TEXT, title TEXT);
INSERT INTO Category (id, title, subCatID) VALUES
  (1, 'Morning and Evening Duas', 0), (2, 'Duas for Meals', 0), (3, 'Duas from the Quran', 0),
  (4, 'Rabbana Duas', 3), (5, 'Duas of the Prophets', 3);
INSERT INTO content (id, catID, arabic, meaning, transcript, source, note, title) VALUES
  (1, 1, 'أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'We have reached the morning and the dominion belongs to Allah. Praise be to Allah. There is no god but Allah, alone, without partner.', 'Asbahna wa asbaha l-mulku lillah, wa l-hamdu lillah, la ilaha illallahu wahdahu la sharika lah.', 'Muslim, Dhikr, 75', 'Said in the morning.', 'Morning Dua'),
  (2, 1, 'أَمْسَيْنَا وَأَمْسَى الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'We have reached the evening and the dominion belongs to Allah. Praise be to Allah. There is no god but Allah, alone, without partner.', 'Amsayna wa amsa l-mulku lillah, wa l-hamdu lillah, la ilaha illallahu wahdahu la sharika lah.', 'Muslim, Dhikr, 74', 'Said in the evening.', 'Evening Dua'),
  (3, 2, 'بِسْمِ اللّٰهِ', 'In the name of Allah.', 'Bismillah.', 'Abu Dawud, At''ima, 16', 'If forgotten at the start, say "Bismillahi awwalahu wa akhirahu".', 'Before Eating'),
  (4, 2, 'اَلْحَمْدُ لِلّٰهِ الَّذِي أَطْعَمَنَا وَسَقَانَا وَجَعَلَنَا مُسْلِمِينَ', 'Praise be to Allah who fed us, gave us drink and made us Muslims.', 'Alhamdu lillahi lladhi at''amana wa saqana wa ja''alana muslimin.', 'Abu Dawud, At''ima, 52', NULL, 'After Eating'),
  (5, 4, 'رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ', 'Our Lord, give us good in this world and good in the Hereafter, and protect us from the punishment of the Fire.', 'Rabbana atina fi d-dunya hasanatan wa fi l-akhirati hasanatan wa qina adhaba n-nar.', 'Al-Baqarah, 2/201', NULL, 'Rabbana Atina'),
  (6, 4, 'رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ', 'Our Lord, forgive me, my parents and the believers on the Day of Reckoning.', 'Rabbana ghfir li wa li-walidayya wa li l-mu''minina yawma yaqumu l-hisab.', 'Ibrahim, 14/41', NULL, 'Rabbana Ghfir Li'),
  (7, 5, 'لَا إِلٰهَ إِلَّا أَنْتَ سُبْحَانَكَ إِنِّي كُنْتُ مِنَ الظَّالِمِينَ', 'There is no god but You. Glory be to You. I have indeed been among the wrongdoers.', 'La ilaha illa anta subhanaka inni kuntu mina z-zalimin.', 'Al-Anbiya, 21/87', 'The dua of Prophet Yunus.', 'Dua of Yunus'),
  (8, 5, 'رَبِّ اشْرَحْ لِي صَدْرِي وَيَسِّرْ لِي أَمْرِي', 'My Lord, expand my chest for me and ease my task for me.', 'Rabbi shrah li sadri wa yassir li amri.', 'Ta-Ha, 20/25-26', 'The dua of Prophet Musa.', 'Dua of Musa');
