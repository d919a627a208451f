-- Stand-in content: server.py turns this into dinihikayeler_en.db (read by DiniHikayelerDBManager).
CREATE TABLE titles (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE content (id INTEGER PRIMARY KEY, content TEXT);
INSERT INTO titles (id, name) VALUES (1, 'The Thirsty Dog'), (2, 'Umar and the Hungry Children'), (3, 'The Honest Shepherd');
INSERT INTO content (id, content) VALUES
  (1, 'A man on a journey became very thirsty. He found a well, went down into it and drank. When he came out he saw a dog licking the mud out of thirst.
He went down again, filled his shoe with water and gave the dog a drink. Allah thanked him for it and forgave him.'),
  (2, 'One night Umar heard children crying. Their mother was boiling stones in a pot to calm them.
Umar went straight to the treasury, carried flour and oil on his own back and cooked the meal himself.'),
  (3, 'Abdullah ibn Umar asked a shepherd to sell him a sheep and tell the owner that a wolf had eaten it.
The shepherd answered: "Then where is Allah?" Abdullah bought the shepherd with the flock and set him free.');
