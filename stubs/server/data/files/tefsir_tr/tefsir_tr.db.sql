CREATE TABLE tefsir (_id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO tefsir (content) VALUES
  ('Fâtiha, Kur''an''ın özü sayılır; hamd, kulluk ve dua bu surede bir araya gelir.'),
  ('Besmele: Her işe Allah''ın adıyla ve O''nun rahmetine güvenerek başlamayı öğretir.'),
  ('Bütün övgüler, her şeyi yaratıp terbiye eden Allah''a aittir.'),
  ('Rahmân ve Rahîm sıfatları Allah''ın rahmetinin genişliğini ve sürekliliğini bildirir.'),
  ('Hesap gününün tek hâkimi Allah''tır; o gün herkes yaptığının karşılığını görür.'),
  ('Kulluk ve yardım dileme yalnız Allah''a yöneltilir.'),
  ('Doğru yol, Allah''ın rızasına götüren ve sapmadan izlenen yoldur.'),
  ('Nimet verilenlerin yolu istenir; gazaba uğrayanların ve sapanların yolundan sakındırılır.'),
  ('Bakara''nın ilk âyetindeki Elif, Lâm, Mîm, bazı surelerin başında gelen ayrı okunan harflerdendir.');
