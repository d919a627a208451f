-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): religious content in English.
-- server.py turns this file into content_en.sqlite (tables read by app.database.ContentRepository)
-- and serves the folder as /islamvakti/content_en.zip, listed in files_android_en.json with key "content".
-- sub = parent category (the menu opens 1, 67, 90, 114+195, 115, 126, 212, 231); under 215 a row is
-- one audio, under 235 its audio is "link|lang,..."; Content.type 2 = with audio, 4 = list template.
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL, sub INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id),
                      content TEXT, audio TEXT, subtitle TEXT, type INTEGER NOT NULL DEFAULT 1);
INSERT INTO Category (id, name, sub) VALUES
  (3, 'Obligations of the Prayer', 1),
  (4, 'How to Pray', 1),
  (5, 'Rakats of the Daily Prayers', 1),
  (68, 'Subhanaka Prayer', 67),
  (69, 'Surah al-Fatiha', 67),
  (91, 'Obligations of Wudu', 90),
  (92, 'How to Perform Wudu', 90),
  (93, 'What Breaks Wudu', 90),
  (116, 'Surah Yasin', 114),
  (196, 'Surah al-Mulk', 195),
  (117, 'Articles of Faith', 115),
  (118, 'The Five Pillars of Islam', 115),
  (127, 'What Breaks the Fast', 126),
  (128, 'Prayer for Breaking the Fast', 126),
  (213, 'The Adhan and its Meaning', 212),
  (215, 'Listen to the Adhan', 212),
  (216, 'Morning Adhan-Saba', 215),
  (217, 'Noon Adhan-Ushshaq', 215),
  (232, 'The Life of the Prophet', 231),
  (235, 'Sira Audio', 231),
  (236, 'The Hijra', 235);
INSERT INTO Content (id, category_id, content, audio, subtitle, type) VALUES
  (1, 3, '<h3>Outer obligations</h3><p>Purity from ritual impurity and from filth, covering the awrah, facing the qibla, the prayer time and the intention.</p><h3>Inner obligations</h3><p>Opening takbir, standing, recitation, bowing, prostration and the final sitting.</p>', NULL, NULL, 1),
  (2, 4, '<p>Men raise their hands to their ears at the opening takbir and fold them below the navel. In prostration the arms are kept off the ground and away from the sides.</p>', NULL, 'man', 1),
  (3, 4, '<p>Women raise their hands to their shoulders at the opening takbir and fold them on the chest. In prostration the arms are kept close to the body and the ground.</p>', NULL, 'woman', 1),
  (4, 5, '<ul><li>Fajr: 2 sunnah, 2 fard</li><li>Dhuhr: 4 sunnah, 4 fard, 2 sunnah</li><li>Asr: 4 sunnah, 4 fard</li><li>Maghrib: 3 fard, 2 sunnah</li><li>Isha: 4 sunnah, 4 fard, 2 sunnah, 3 witr</li></ul>', NULL, NULL, 4),
  (5, 68, '<p class="arabic">سُبْحَانَكَ اللّٰهُمَّ وَبِحَمْدِكَ وَتَبَارَكَ اسْمُكَ وَتَعَالَى جَدُّكَ وَلَا إِلٰهَ غَيْرُكَ</p><p>Glory be to You, O Allah, and praise. Blessed is Your name, exalted is Your majesty, and there is no god but You.</p>', NULL, NULL, 1),
  (6, 69, '<p class="arabic">بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّح۪يمِ ﴿١﴾ اَلْحَمْدُ لِلّٰهِ رَبِّ الْعَالَم۪ينَ ﴿٢﴾</p><p>In the name of Allah, the Most Gracious, the Most Merciful. All praise is due to Allah, Lord of the worlds.</p>', 'https://www.media-host.example/islamvakti/audio/fatiha.mp3', NULL, 2),
  (7, 91, '<ol><li>Washing the face</li><li>Washing the arms up to and including the elbows</li><li>Wiping a quarter of the head</li><li>Washing the feet up to and including the ankles</li></ol>', NULL, NULL, 4),
  (8, 92, '<p>Make the intention and say the basmala. Wash the hands, rinse mouth and nose three times each, wash the face and arms, wipe the head and ears and wash the feet.</p>', NULL, NULL, 1),
  (9, 93, '<ul><li>Anything leaving the private parts</li><li>Blood or pus flowing from the body</li><li>Vomiting a mouthful</li><li>Sleeping or fainting</li></ul>', NULL, NULL, 4),
  (10, 116, '<p class="arabic">يٰسٓ ﴿١﴾ وَالْقُرْاٰنِ الْحَك۪يمِ ﴿٢﴾ اِنَّكَ لَمِنَ الْمُرْسَل۪ينَ ﴿٣﴾ عَلٰى صِرَاطٍ مُسْتَق۪يمٍ ﴿٤﴾</p><p>Ya Sin. By the wise Quran, you are indeed one of the messengers, on a straight path.</p>', 'https://www.media-host.example/islamvakti/audio/yasin.mp3', NULL, 2),
  (11, 196, '<p class="arabic">تَبَارَكَ الَّذ۪ي بِيَدِهِ الْمُلْكُ وَهُوَ عَلٰى كُلِّ شَيْءٍ قَد۪يرٌ ﴿١﴾</p><p>Blessed is He in whose hand is the dominion, and He has power over all things.</p>', NULL, NULL, 1),
  (12, 117, '<ol><li>Belief in Allah</li><li>Belief in the angels</li><li>Belief in the books</li><li>Belief in the prophets</li><li>Belief in the Last Day</li><li>Belief in divine decree</li></ol>', NULL, NULL, 4),
  (13, 118, '<ol><li>The declaration of faith</li><li>Prayer</li><li>Fasting</li><li>Zakat</li><li>Pilgrimage for those who are able</li></ol>', NULL, NULL, 4),
  (14, 127, '<p>Knowingly eating, drinking or marital relations break the fast; it must be made up and expiated. Eating or drinking out of forgetfulness does not break it.</p>', NULL, NULL, 1),
  (15, 128, '<p class="arabic">اَللّٰهُمَّ لَكَ صُمْتُ وَبِكَ اٰمَنْتُ وَعَلَيْكَ تَوَكَّلْتُ وَعَلٰى رِزْقِكَ اَفْطَرْتُ</p><p>O Allah, for You I fasted, in You I believe, in You I trust, and with Your provision I break my fast.</p>', NULL, NULL, 1),
  (16, 213, '<p><b>Allahu akbar</b>: Allah is the greatest.<br><b>Ashhadu an la ilaha illallah</b>: I bear witness that there is no god but Allah.<br><b>Hayya ala s-salah</b>: Come to prayer.</p>', NULL, NULL, 1),
  (17, 216, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_saba.mp3', NULL, 2),
  (18, 217, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_ussak.mp3', NULL, 2),
  (19, 232, '<p>The Prophet Muhammad (pbuh) was born in Mecca in 571. He received the first revelation at forty, emigrated to Medina in 622 and passed away there in 632.</p>', NULL, NULL, 1),
  (20, 236, NULL, 'https://www.media-host.example/islamvakti/audio/hicret_tr.mp3|tr,https://www.media-host.example/islamvakti/audio/hicret_en.mp3|en,https://www.media-host.example/islamvakti/audio/hicret_de.mp3|de', NULL, 2);
