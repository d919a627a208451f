CREATE TABLE tefsir (_id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO tefsir (content) VALUES
  ('Al-Fatiha is called the essence of the Quran; praise, worship and supplication meet in it.'),
  ('The Basmala teaches to begin every deed in the name of Allah, trusting in His mercy.'),
  ('All praise belongs to Allah, who creates and sustains everything.'),
  ('The names Ar-Rahman and Ar-Rahim tell of the breadth and constancy of His mercy.'),
  ('Allah alone rules the Day of Judgment, when everyone meets the reward of their deeds.'),
  ('Worship and the asking of help are directed to Allah alone.'),
  ('The straight path is the one that leads to Allah''s pleasure without straying.'),
  ('The path of the favoured is asked for, not the path of those who earned anger or went astray.'),
  ('Alif, Lam, Mim at the opening of Al-Baqara are among the separate letters that begin some surahs.');
