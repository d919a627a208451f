-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): religious content in Turkish.
-- server.py turns this file into content_tr.sqlite (tables read by app.database.ContentRepository)
-- and serves the folder as /islamvakti/content_tr.zip, listed in files_android_tr.json with key "content".
-- sub = parent category (the menu opens 1, 67, 90, 114+195, 115, 126, 212, 231); under 215 a row is
-- one audio, under 235 its audio is "link|lang,..."; Content.type 2 = with audio, 4 = list template.
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL, sub INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id),
                      content TEXT, audio TEXT, subtitle TEXT, type INTEGER NOT NULL DEFAULT 1);
INSERT INTO Category (id, name, sub) VALUES
  (3, 'Namazın Farzları', 1),
  (4, 'Namaz Nasıl Kılınır', 1),
  (5, 'Vakit Namazlarının Rekâtları', 1),
  (68, 'Sübhaneke Duası', 67),
  (69, 'Fatiha Suresi', 67),
  (91, 'Abdestin Farzları', 90),
  (92, 'Abdest Nasıl Alınır', 90),
  (93, 'Abdesti Bozan Durumlar', 90),
  (116, 'Yasin-i Şerif', 114),
  (196, 'Mülk Suresi', 195),
  (117, 'İmanın Şartları', 115),
  (118, 'İslam''ın Şartları', 115),
  (127, 'Orucu Bozan Durumlar', 126),
  (128, 'İftar Duası', 126),
  (213, 'Ezan ve Anlamı', 212),
  (215, 'Ezan Dinle', 212),
  (216, 'Sabah Ezanı-Saba', 215),
  (217, 'Öğle Ezanı-Uşşak', 215),
  (232, 'Peygamberimizin Hayatı', 231),
  (235, 'Sesli Siyer', 231),
  (236, 'Hicret', 235);
INSERT INTO Content (id, category_id, content, audio, subtitle, type) VALUES
  (1, 3, '<h3>Namazın dışındaki farzlar</h3><p>Hadesten taharet, necasetten taharet, setr-i avret, istikbal-i kıble, vakit ve niyet.</p><h3>Namazın içindeki farzlar</h3><p>İftitah tekbiri, kıyam, kıraat, rükû, secde ve ka''de-i ahîre.</p>', NULL, NULL, 1),
  (2, 4, '<p>Erkekler iftitah tekbirinde ellerini kulak hizasına kaldırır ve göbek altında bağlar. Rükûda sırt düz tutulur, secdede kollar yerden ve yanlardan uzak tutulur.</p>', NULL, 'man', 1),
  (3, 4, '<p>Kadınlar iftitah tekbirinde ellerini omuz hizasına kaldırır ve göğüs üzerinde bağlar. Rükûda biraz eğilir, secdede kollar yere ve yanlara yakın tutulur.</p>', NULL, 'woman', 1),
  (4, 5, '<ul><li>Sabah: 2 sünnet, 2 farz</li><li>Öğle: 4 sünnet, 4 farz, 2 sünnet</li><li>İkindi: 4 sünnet, 4 farz</li><li>Akşam: 3 farz, 2 sünnet</li><li>Yatsı: 4 sünnet, 4 farz, 2 sünnet, 3 vitir</li></ul>', NULL, NULL, 4),
  (5, 68, '<p class="arabic">سُبْحَانَكَ اللّٰهُمَّ وَبِحَمْدِكَ وَتَبَارَكَ اسْمُكَ وَتَعَالَى جَدُّكَ وَلَا إِلٰهَ غَيْرُكَ</p><p>Sübhânekellâhümme ve bi hamdik ve tebârekesmük ve teâlâ ceddük ve lâ ilâhe ğayrük.</p><p>Allah''ım! Sen eksik sıfatlardan pak ve uzaksın. Seni daima böyle tenzih eder ve överim.</p>', NULL, NULL, 1),
  (6, 69, '<p class="arabic">بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّح۪يمِ ﴿١﴾ اَلْحَمْدُ لِلّٰهِ رَبِّ الْعَالَم۪ينَ ﴿٢﴾</p><p>Rahmân ve Rahîm olan Allah''ın adıyla. Hamd, âlemlerin Rabbi Allah''a mahsustur.</p>', 'https://www.media-host.example/islamvakti/audio/fatiha.mp3', NULL, 2),
  (7, 91, '<ol><li>Yüzü yıkamak</li><li>Kolları dirseklerle birlikte yıkamak</li><li>Başın dörtte birini meshetmek</li><li>Ayakları topuklarla birlikte yıkamak</li></ol>', NULL, NULL, 4),
  (8, 92, '<p>Niyet edilir, besmele çekilir. Eller bileklere kadar yıkanır, ağza ve buruna üçer kez su verilir. Yüz ve kollar yıkanır, baş ve kulaklar meshedilir, ayaklar topuklarla birlikte yıkanır.</p>', NULL, NULL, 1),
  (9, 93, '<ul><li>Önden veya arkadan bir şey çıkması</li><li>Vücuttan kan veya irin çıkıp akması</li><li>Ağız dolusu kusmak</li><li>Uyumak veya bayılmak</li></ul>', NULL, NULL, 4),
  (10, 116, '<p class="arabic">يٰسٓ ﴿١﴾ وَالْقُرْاٰنِ الْحَك۪يمِ ﴿٢﴾ اِنَّكَ لَمِنَ الْمُرْسَل۪ينَ ﴿٣﴾ عَلٰى صِرَاطٍ مُسْتَق۪يمٍ ﴿٤﴾</p><p>Yâ Sîn. Hikmet dolu Kur''an''a andolsun ki sen, elbette gönderilmiş peygamberlerdensin, dosdoğru bir yol üzeresin.</p>', 'https://www.media-host.example/islamvakti/audio/yasin.mp3', NULL, 2),
  (11, 196, '<p class="arabic">تَبَارَكَ الَّذ۪ي بِيَدِهِ الْمُلْكُ وَهُوَ عَلٰى كُلِّ شَيْءٍ قَد۪يرٌ ﴿١﴾</p><p>Hükümranlık elinde olan Allah yücedir. O, her şeye hakkıyla gücü yetendir.</p>', NULL, NULL, 1),
  (12, 117, '<ol><li>Allah''a iman</li><li>Meleklere iman</li><li>Kitaplara iman</li><li>Peygamberlere iman</li><li>Ahiret gününe iman</li><li>Kader ve kazaya iman</li></ol>', NULL, NULL, 4),
  (13, 118, '<ol><li>Kelime-i şehadet getirmek</li><li>Namaz kılmak</li><li>Oruç tutmak</li><li>Zekât vermek</li><li>Gücü yetene hacca gitmek</li></ol>', NULL, NULL, 4),
  (14, 127, '<p>Oruçlu olduğunu bilerek yemek, içmek ve cinsel ilişki orucu bozar; kaza ve kefaret gerekir. Unutarak yiyip içmek orucu bozmaz.</p>', NULL, NULL, 1),
  (15, 128, '<p class="arabic">اَللّٰهُمَّ لَكَ صُمْتُ وَبِكَ اٰمَنْتُ وَعَلَيْكَ تَوَكَّلْتُ وَعَلٰى رِزْقِكَ اَفْطَرْتُ</p><p>Allah''ım! Senin rızan için oruç tuttum, sana inandım, sana güvendim ve senin rızkınla orucumu açtım.</p>', NULL, NULL, 1),
  (16, 213, '<p><b>Allâhu ekber</b>: Allah en büyüktür.<br><b>Eşhedü en lâ ilâhe illallah</b>: Şahitlik ederim ki Allah''tan başka ilah yoktur.<br><b>Hayye ale''s-salâh</b>: Haydin namaza.</p>', NULL, NULL, 1),
  (17, 216, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_saba.mp3', NULL, 2),
  (18, 217, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_ussak.mp3', NULL, 2),
  (19, 232, '<p>Hz. Muhammed (s.a.v.) 571 yılında Mekke''de doğdu. Kırk yaşında peygamberlik geldi, 622''de Medine''ye hicret etti ve 632''de Medine''de vefat etti.</p>', NULL, NULL, 1),
  (20, 236, NULL, 'https://www.media-host.example/islamvakti/audio/hicret_tr.mp3|tr,https://www.media-host.example/islamvakti/audio/hicret_en.mp3|en,https://www.media-host.example/islamvakti/audio/hicret_de.mp3|de', NULL, 2);
