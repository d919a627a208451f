-- Stand-in for the app's servers (see README.md, section 'The stand-in server'): religious content in German.
-- server.py turns this file into content_de.sqlite (tables read by app.database.ContentRepository)
-- and serves the folder as /islamvakti/content_de.zip, listed in files_android_de.json with key "content".
-- sub = parent category (the menu opens 1, 67, 90, 114+195, 115, 126, 212, 231); under 215 a row is
-- one audio, under 235 its audio is "link|lang,..."; Content.type 2 = with audio, 4 = list template.
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL, sub INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id),
                      content TEXT, audio TEXT, subtitle TEXT, type INTEGER NOT NULL DEFAULT 1);
INSERT INTO Category (id, name, sub) VALUES
  (3, 'Die Pflichten des Gebets', 1),
  (4, 'Wie wird gebetet', 1),
  (5, 'Rakats der täglichen Gebete', 1),
  (68, 'Subhanaka-Bittgebet', 67),
  (69, 'Sure al-Fatiha', 67),
  (91, 'Die Pflichten der Gebetswaschung', 90),
  (92, 'Wie wird die Gebetswaschung vollzogen', 90),
  (93, 'Was die Gebetswaschung ungültig macht', 90),
  (116, 'Sure Yasin', 114),
  (196, 'Sure al-Mulk', 195),
  (117, 'Die Glaubensgrundsätze', 115),
  (118, 'Die fünf Säulen des Islam', 115),
  (127, 'Was das Fasten bricht', 126),
  (128, 'Bittgebet zum Fastenbrechen', 126),
  (213, 'Der Gebetsruf und seine Bedeutung', 212),
  (215, 'Gebetsruf anhören', 212),
  (216, 'Morgengebetsruf-Saba', 215),
  (217, 'Mittagsgebetsruf-Uschschak', 215),
  (232, 'Das Leben des Propheten', 231),
  (235, 'Sira zum Anhören', 231),
  (236, 'Die Hidschra', 235);
INSERT INTO Content (id, category_id, content, audio, subtitle, type) VALUES
  (1, 3, '<h3>Äußere Pflichten</h3><p>Reinheit von ritueller Unreinheit und von Schmutz, Bedeckung der Aura, Ausrichtung zur Kibla, die Gebetszeit und die Absicht.</p><h3>Innere Pflichten</h3><p>Eröffnungs-Takbir, Stehen, Rezitation, Verbeugung, Niederwerfung und letztes Sitzen.</p>', NULL, NULL, 1),
  (2, 4, '<p>Männer heben beim Eröffnungs-Takbir die Hände bis zu den Ohren und legen sie unterhalb des Nabels übereinander. In der Niederwerfung werden die Arme vom Boden und vom Körper ferngehalten.</p>', NULL, 'man', 1),
  (3, 4, '<p>Frauen heben beim Eröffnungs-Takbir die Hände bis zu den Schultern und legen sie auf die Brust. In der Niederwerfung bleiben die Arme nah am Körper und am Boden.</p>', NULL, 'woman', 1),
  (4, 5, '<ul><li>Morgen: 2 Sunna, 2 Fard</li><li>Mittag: 4 Sunna, 4 Fard, 2 Sunna</li><li>Nachmittag: 4 Sunna, 4 Fard</li><li>Abend: 3 Fard, 2 Sunna</li><li>Nacht: 4 Sunna, 4 Fard, 2 Sunna, 3 Witr</li></ul>', NULL, NULL, 4),
  (5, 68, '<p class="arabic">سُبْحَانَكَ اللّٰهُمَّ وَبِحَمْدِكَ وَتَبَارَكَ اسْمُكَ وَتَعَالَى جَدُّكَ وَلَا إِلٰهَ غَيْرُكَ</p><p>Gepriesen seist Du, o Allah, und Dir gebührt das Lob. Gesegnet ist Dein Name, erhaben Deine Majestät, und es gibt keinen Gott außer Dir.</p>', NULL, NULL, 1),
  (6, 69, '<p class="arabic">بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّح۪يمِ ﴿١﴾ اَلْحَمْدُ لِلّٰهِ رَبِّ الْعَالَم۪ينَ ﴿٢﴾</p><p>Im Namen Allahs, des Allerbarmers, des Barmherzigen. Alles Lob gehört Allah, dem Herrn der Welten.</p>', 'https://www.media-host.example/islamvakti/audio/fatiha.mp3', NULL, 2),
  (7, 91, '<ol><li>Das Gesicht waschen</li><li>Die Arme bis einschließlich der Ellbogen waschen</li><li>Über ein Viertel des Kopfes streichen</li><li>Die Füße bis einschließlich der Knöchel waschen</li></ol>', NULL, NULL, 4),
  (8, 92, '<p>Man fasst die Absicht und spricht die Basmala. Die Hände werden gewaschen, Mund und Nase dreimal gespült, Gesicht und Arme gewaschen, über Kopf und Ohren gestrichen und die Füße gewaschen.</p>', NULL, NULL, 1),
  (9, 93, '<ul><li>Ausscheidungen aus den beiden Ausgängen</li><li>Fließendes Blut oder Eiter</li><li>Erbrechen mit vollem Mund</li><li>Schlaf oder Ohnmacht</li></ul>', NULL, NULL, 4),
  (10, 116, '<p class="arabic">يٰسٓ ﴿١﴾ وَالْقُرْاٰنِ الْحَك۪يمِ ﴿٢﴾ اِنَّكَ لَمِنَ الْمُرْسَل۪ينَ ﴿٣﴾ عَلٰى صِرَاطٍ مُسْتَق۪يمٍ ﴿٤﴾</p><p>Ya Sin. Beim weisen Koran, du bist wahrlich einer der Gesandten, auf einem geraden Weg.</p>', 'https://www.media-host.example/islamvakti/audio/yasin.mp3', NULL, 2),
  (11, 196, '<p class="arabic">تَبَارَكَ الَّذ۪ي بِيَدِهِ الْمُلْكُ وَهُوَ عَلٰى كُلِّ شَيْءٍ قَد۪يرٌ ﴿١﴾</p><p>Segensreich ist Der, in Dessen Hand die Herrschaft ist, und Er hat zu allem die Macht.</p>', NULL, NULL, 1),
  (12, 117, '<ol><li>Glaube an Allah</li><li>Glaube an die Engel</li><li>Glaube an die Bücher</li><li>Glaube an die Propheten</li><li>Glaube an den Jüngsten Tag</li><li>Glaube an die Vorherbestimmung</li></ol>', NULL, NULL, 4),
  (13, 118, '<ol><li>Das Glaubensbekenntnis</li><li>Das Gebet</li><li>Das Fasten</li><li>Die Zakat</li><li>Die Pilgerfahrt für den, der es vermag</li></ol>', NULL, NULL, 4),
  (14, 127, '<p>Bewusstes Essen, Trinken und Geschlechtsverkehr brechen das Fasten; es muss nachgeholt und gesühnt werden. Wer aus Vergesslichkeit isst oder trinkt, bricht das Fasten nicht.</p>', NULL, NULL, 1),
  (15, 128, '<p class="arabic">اَللّٰهُمَّ لَكَ صُمْتُ وَبِكَ اٰمَنْتُ وَعَلَيْكَ تَوَكَّلْتُ وَعَلٰى رِزْقِكَ اَفْطَرْتُ</p><p>O Allah, für Dich habe ich gefastet, an Dich glaube ich, auf Dich vertraue ich, und mit Deiner Versorgung breche ich mein Fasten.</p>', NULL, NULL, 1),
  (16, 213, '<p><b>Allahu akbar</b>: Allah ist am größten.<br><b>Aschhadu an la ilaha illallah</b>: Ich bezeuge, dass es keinen Gott außer Allah gibt.<br><b>Hayya ala s-salah</b>: Kommt zum Gebet.</p>', NULL, NULL, 1),
  (17, 216, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_saba.mp3', NULL, 2),
  (18, 217, NULL, 'https://www.media-host.example/islamvakti/audio/ezan_ussak.mp3', NULL, 2),
  (19, 232, '<p>Der Prophet Muhammad (s.a.w.) wurde 571 in Mekka geboren. Mit vierzig Jahren erhielt er die erste Offenbarung, 622 wanderte er nach Medina aus, wo er 632 starb.</p>', NULL, NULL, 1),
  (20, 236, NULL, 'https://www.media-host.example/islamvakti/audio/hicret_tr.mp3|tr,https://www.media-host.example/islamvakti/audio/hicret_en.mp3|en,https://www.media-host.example/islamvakti/audio/hicret_de.mp3|de', NULL, 2);
