-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): daily duas in Turkish.
-- server.py turns this file into dualar_diyanet_tr.db (read by DualarDiyanetDBManager) and serves the
-- folder as /islamvakti/dualar_diyanet_tr.zip, key "dualar_diyanet". subCatID 0 = top level.
CREATE TABLE Category (id INTEGER PRIMARY KEY, title TEXT NOT NULL, subCatID INTEGER NOT NULL DEFAULT 0);
CREATE TABLE content (id INTEGER PRIMARY KEY, catID INTEGER NOT NULL, arabic TEXT, meaning TEXT,
                      transcript TEXT, source TEXT, note TEXT, title TEXT);
INSERT INTO Category (id, title, subCatID) VALUES
  (1, 'Sabah ve Akşam Duaları', 0), (2, 'Yemek Duaları', 0), (3, 'Kur''an''dan Dualar', 0),
  (4, 'Rabbenâ Duaları', 3), (5, 'Peygamberlerin Duaları', 3);
INSERT INTO content (id, catID, arabic, meaning, transcript, source, note, title) VALUES
  (1, 1, 'أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'Sabaha erdik, mülk de Allah''ın olarak sabaha erdi. Hamd Allah''a mahsustur. Allah''tan başka ilah yoktur, O tektir, ortağı yoktur.', 'Asbahnâ ve asbaha''l-mülkü lillâh, ve''l-hamdü lillâh, lâ ilâhe illallâhu vahdehû lâ şerîke leh.', 'Müslim, Zikir, 75', 'Sabah vaktinde okunur.', 'Sabah Duası'),
  (2, 1, 'أَمْسَيْنَا وَأَمْسَى الْمُلْكُ لِلّٰهِ وَالْحَمْدُ لِلّٰهِ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ', 'Akşama erdik, mülk de Allah''ın olarak akşama erdi. Hamd Allah''a mahsustur. Allah''tan başka ilah yoktur, O tektir, ortağı yoktur.', 'Emseynâ ve emse''l-mülkü lillâh, ve''l-hamdü lillâh, lâ ilâhe illallâhu vahdehû lâ şerîke leh.', 'Müslim, Zikir, 74', 'Akşam vaktinde okunur.', 'Akşam Duası'),
  (3, 2, 'بِسْمِ اللّٰهِ', 'Allah''ın adıyla.', 'Bismillâh.', 'Ebû Dâvûd, Et''ime, 16', 'Başta unutulursa "Bismillâhi evvelehû ve âhirehû" denir.', 'Yemekten Önce'),
  (4, 2, 'اَلْحَمْدُ لِلّٰهِ الَّذِي أَطْعَمَنَا وَسَقَانَا وَجَعَلَنَا مُسْلِمِينَ', 'Bizi yediren, içiren ve Müslümanlardan kılan Allah''a hamd olsun.', 'Elhamdülillâhillezî et''amenâ ve sekânâ ve cealenâ müslimîn.', 'Ebû Dâvûd, Et''ime, 52', NULL, 'Yemekten Sonra'),
  (5, 4, 'رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ', 'Rabbimiz! Bize dünyada iyilik ver, ahirette de iyilik ver ve bizi ateş azabından koru.', 'Rabbenâ âtinâ fi''d-dünyâ haseneten ve fi''l-âhirati haseneten ve kınâ azâbe''n-nâr.', 'Bakara, 2/201', NULL, 'Rabbenâ Âtinâ'),
  (6, 4, 'رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ', 'Rabbimiz! Hesap gününde beni, anne babamı ve müminleri bağışla.', 'Rabbenağfirlî ve li-vâlideyye ve li''l-mü''minîne yevme yekûmü''l-hisâb.', 'İbrâhîm, 14/41', NULL, 'Rabbenağfirlî'),
  (7, 5, 'لَا إِلٰهَ إِلَّا أَنْتَ سُبْحَانَكَ إِنِّي كُنْتُ مِنَ الظَّالِمِينَ', 'Senden başka ilah yoktur. Seni tenzih ederim. Ben gerçekten zalimlerden oldum.', 'Lâ ilâhe illâ ente sübhâneke innî küntü mine''z-zâlimîn.', 'Enbiyâ, 21/87', 'Hz. Yûnus''un duası.', 'Hz. Yûnus''un Duası'),
  (8, 5, 'رَبِّ اشْرَحْ لِي صَدْرِي وَيَسِّرْ لِي أَمْرِي', 'Rabbim! Göğsümü genişlet, işimi kolaylaştır.', 'Rabbişrah lî sadrî ve yessir lî emrî.', 'Tâhâ, 20/25-26', 'Hz. Mûsâ''nın duası.', 'Hz. Mûsâ''nın Duası');
