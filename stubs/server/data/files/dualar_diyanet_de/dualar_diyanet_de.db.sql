-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): daily duas in German.
-- server.py turns this file into dualar_diyanet_de.db (read by DualarDiyanetDBManager) and serves the
-- folder as /islamvakti/dualar_diyanet_de.zip, key "dualar_diyanet". subCatID 0 = top level.
CREATE TABLE Category (id INTEGER PRIMARY KEY, title TEXT NOT NULL, subCatID INTEGER NOT NULL DEFAULT 0);
CREATE TABLE content (id INTEGER PRIMARY KEY, catID INTEGER NOT NULL, arabic TEXT, meaning TEXT,
                      transcript TEXT, source TEXT, note TEXT, title TEXT);
INSERT INTO Category (id, title, subCatID) VALUES
  (1, 'Morgen- und Abendgebete', 0), (2, 'Gebete zum Essen', 0), (3, 'Bittgebete aus dem Koran', 0),
  (4, 'Rabbana-Gebete', 3), (5, 'Gebete der Propheten', 3);
INSERT INTO content (id, catID, arabic, meaning, transcript, source, note, title) VALUES
  (1, 1, 'أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'Wir sind in den Morgen eingetreten, und die Herrschaft gehört Allah. Alles Lob gebührt Allah. Es gibt keinen Gott außer Allah, dem Einen, ohne Teilhaber.', 'Asbahna wa asbaha l-mulku lillah, wa l-hamdu lillah, la ilaha illallahu wahdahu la scharika lah.', 'Muslim, Dhikr, 75', 'Wird am Morgen gesprochen.', 'Morgengebet'),
  (2, 1, 'أَمْسَيْنَا وَأَمْسَى الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'Wir sind in den Abend eingetreten, und die Herrschaft gehört Allah. Alles Lob gebührt Allah. Es gibt keinen Gott außer Allah, dem Einen, ohne Teilhaber.', 'Amsayna wa amsa l-mulku lillah, wa l-hamdu lillah, la ilaha illallahu wahdahu la scharika lah.', 'Muslim, Dhikr, 74', 'Wird am Abend gesprochen.', 'Abendgebet'),
  (3, 2, 'بِسْمِ اللّٰهِ', 'Im Namen Allahs.', 'Bismillah.', 'Abu Dawud, At''ima, 16', 'Wer es am Anfang vergisst, sagt: "Bismillahi awwalahu wa achirahu".', 'Vor dem Essen'),
  (4, 2, 'اَلْحَمْدُ لِلّٰهِ الَّذِي أَطْعَمَنَا وَسَقَانَا وَجَعَلَنَا مُسْلِمِينَ', 'Lob sei Allah, der uns zu essen und zu trinken gab und uns zu Muslimen machte.', 'Alhamdu lillahi lladhi at''amana wa saqana wa ja''alana muslimin.', 'Abu Dawud, At''ima, 52', NULL, 'Nach dem Essen'),
  (5, 4, 'رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ', 'Unser Herr, gib uns im Diesseits Gutes und im Jenseits Gutes und bewahre uns vor der Strafe des Feuers.', 'Rabbana atina fi d-dunya hasanatan wa fi l-achirati hasanatan wa qina adhaba n-nar.', 'Al-Baqara, 2/201', NULL, 'Rabbana atina'),
  (6, 4, 'رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ', 'Unser Herr, vergib mir, meinen Eltern und den Gläubigen am Tag der Abrechnung.', 'Rabbana ghfir li wa li-walidayya wa li l-mu''minina yawma yaqumu l-hisab.', 'Ibrahim, 14/41', NULL, 'Rabbana ghfir li'),
  (7, 5, 'لَا إِلٰهَ إِلَّا أَنْتَ سُبْحَانَكَ إِنِّي كُنْتُ مِنَ الظَّالِمِينَ', 'Es gibt keinen Gott außer Dir. Gepriesen seist Du. Ich gehörte wahrlich zu den Ungerechten.', 'La ilaha illa anta subhanaka inni kuntu mina z-zalimin.', 'Al-Anbiya, 21/87', 'Das Gebet des Propheten Yunus.', 'Gebet des Yunus'),
  (8, 5, 'رَبِّ اشْرَحْ لِي صَدْرِي وَيَسِّرْ لِي أَمْرِي', 'Mein Herr, weite mir meine Brust und erleichtere mir meine Angelegenheit.', 'Rabbi schrah li sadri wa yassir li amri.', 'Ta-Ha, 20/25-26', 'Das Gebet des Propheten Musa.', 'Gebet des Musa');
