-- Stand-in for the app's servers (see stubs/server/README-section.md): example content folder.
-- server.py turns this file into content_tr.sqlite (tables read by app.database.ContentRepository)
-- and serves the folder as /islamvakti/content_tr.zip, listed in files_android_tr.json with key "content".
CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT NOT NULL, sub INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Content (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES Category(id),
                      content TEXT, audio TEXT, subtitle TEXT, type INTEGER NOT NULL DEFAULT 1);
INSERT INTO Category (id, name, sub) VALUES
  (1, 'Namaz', 0),
  (2, 'Abdest', 0),
  (3, 'Farz Namazlar', 1),
  (4, 'Sünnet Namazlar', 1);
INSERT INTO Content (id, category_id, content, audio, subtitle, type) VALUES
  (1, 2, '<p>Abdestin farzları dörttür: yüzü yıkamak, kolları dirseklerle birlikte yıkamak, başın dörtte birini meshetmek ve ayakları topuklarla birlikte yıkamak.</p>', NULL, 'Abdestin Farzları', 1),
  (2, 2, '<p>Niyet edilir, eller bileklere kadar yıkanır, ağza ve buruna üçer kez su verilir, yüz, kollar yıkanır, baş meshedilir ve ayaklar yıkanır.</p>', NULL, 'Abdest Nasıl Alınır', 1),
  (3, 3, '<p>Günde beş vakit namaz farzdır: sabah, öğle, ikindi, akşam ve yatsı.</p>', NULL, 'Beş Vakit Namaz', 1),
  (4, 3, '<ul><li>Sabah: 2 sünnet, 2 farz</li><li>Öğle: 4 sünnet, 4 farz, 2 sünnet</li><li>İkindi: 4 sünnet, 4 farz</li><li>Akşam: 3 farz, 2 sünnet</li><li>Yatsı: 4 sünnet, 4 farz, 2 sünnet, 3 vitir</li></ul>', NULL, 'Rekât Sayıları', 4),
  (5, 4, '<p>Teravih namazı Ramazan ayında yatsı namazından sonra kılınan yirmi rekâtlık bir sünnettir.</p>', NULL, 'Teravih Namazı', 1);
