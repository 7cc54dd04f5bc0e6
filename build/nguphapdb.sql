-- The grammar database bundled as src/main/assets/nguphapdb.db:
--   rm -f src/main/assets/nguphapdb.db && sqlite3 src/main/assets/nguphapdb.db < build/nguphapdb.sql
CREATE TABLE TableNpn1 (id INTEGER PRIMARY KEY, title TEXT, contents TEXT);
CREATE TABLE TableNpn2 (id INTEGER PRIMARY KEY, title TEXT, contents TEXT);
CREATE TABLE TableNpn3 (id INTEGER PRIMARY KEY, title TEXT, contents TEXT);
CREATE TABLE TableNpn4 (id INTEGER PRIMARY KEY, title TEXT, contents TEXT);
CREATE TABLE TableNpn5 (id INTEGER PRIMARY KEY, title TEXT, contents TEXT);
CREATE TABLE TableLike (id_count INTEGER, id INTEGER, title TEXT, contents TEXT);
CREATE TABLE TableHistory (id_count INTEGER, id INTEGER, title TEXT, contents TEXT);

INSERT INTO TableNpn1 VALUES
(1, '〜あっての', 'Meaning: only possible because of ~.
Example: お客様あっての商売です。 A business exists only thanks to its customers.'),
(2, '〜いかんによらず', 'Meaning: regardless of ~.
Example: 理由のいかんによらず、遅刻は認めない。 Lateness is not allowed, whatever the reason.'),
(3, '〜かたがた', 'Meaning: while also ~, on the occasion of ~.
Example: お礼かたがた、ご挨拶に伺いました。 I came to greet you and to thank you.'),
(4, '〜きらいがある', 'Meaning: to have a (bad) tendency to ~.
Example: 彼は物事を大げさに言うきらいがある。 He tends to exaggerate.'),
(5, '〜ずくめ', 'Meaning: entirely ~, nothing but ~.
Example: 今年はいいことずくめだった。 This year was full of good things.'),
(6, '〜たりとも', 'Meaning: not even one ~.
Example: 一円たりとも無駄にできない。 We cannot waste even a single yen.'),
(7, '〜てやまない', 'Meaning: never cease to ~, sincerely ~.
Example: 皆様の幸せを願ってやみません。 I sincerely wish you all happiness.'),
(8, '〜なり', 'Meaning: as soon as ~.
Example: 彼は家に帰るなり寝てしまった。 He fell asleep as soon as he got home.'),
(9, '〜にかたくない', 'Meaning: not hard to ~, easy to ~.
Example: 彼の苦労は想像にかたくない。 His hardship is easy to imagine.'),
(10, '〜をものともせず', 'Meaning: in defiance of ~, undaunted by ~.
Example: 彼は嵐をものともせず出発した。 He set out undaunted by the storm.'),
(11, '〜んばかりに', 'Meaning: as if about to ~.
Example: 彼女は泣かんばかりに頼んだ。 She begged as if about to cry.'),
(12, '〜をよそに', 'Meaning: ignoring ~, despite ~.
Example: 親の心配をよそに、彼は海外へ行った。 He went abroad despite his parents worrying.');

INSERT INTO TableNpn2 VALUES
(1, '〜にもかかわらず', 'Meaning: in spite of ~.
Example: 雨にもかかわらず、試合は行われた。 The match was held in spite of the rain.'),
(2, '〜わけにはいかない', 'Meaning: cannot very well ~.
Example: 約束したので、行かないわけにはいかない。 I promised, so I cannot very well not go.'),
(3, '〜ばかりか', 'Meaning: not only ~ but also.
Example: 彼は英語ばかりか中国語も話せる。 He speaks not only English but also Chinese.'),
(4, '〜に沿って', 'Meaning: along ~, in line with ~.
Example: 川に沿って歩きました。 We walked along the river.'),
(5, '〜おかげで', 'Meaning: thanks to ~.
Example: 先生のおかげで合格できました。 I passed thanks to my teacher.');

INSERT INTO TableNpn3 VALUES
(1, '〜ようにする', 'Meaning: to make an effort to ~.
Example: 毎日野菜を食べるようにしています。 I try to eat vegetables every day.'),
(2, '〜ばかり', 'Meaning: nothing but ~, only ~.
Example: 弟はゲームばかりしている。 My brother does nothing but play games.'),
(3, '〜ことにする', 'Meaning: to decide to ~.
Example: 来年日本へ行くことにしました。 I decided to go to Japan next year.'),
(4, '〜うちに', 'Meaning: while ~, before ~ changes.
Example: 熱いうちに食べてください。 Please eat it while it is hot.'),
(5, '〜はずだ', 'Meaning: should be ~, is expected to ~.
Example: 彼はもう着いたはずだ。 He should have arrived by now.');

INSERT INTO TableNpn4 VALUES
(1, '〜たことがある', 'Meaning: to have done ~ before.
Example: 富士山に登ったことがあります。 I have climbed Mount Fuji.'),
(2, '〜てしまう', 'Meaning: to do ~ completely, or by mistake.
Example: 財布をなくしてしまった。 I lost my wallet.'),
(3, '〜ようと思う', 'Meaning: to think of doing ~.
Example: 週末は映画を見ようと思います。 I am thinking of seeing a film at the weekend.'),
(4, '〜なければならない', 'Meaning: must ~.
Example: 明日は早く起きなければならない。 I must get up early tomorrow.'),
(5, '〜ながら', 'Meaning: while ~.
Example: 音楽を聞きながら勉強します。 I study while listening to music.');

INSERT INTO TableNpn5 VALUES
(1, '〜たい', 'Meaning: to want to ~.
Example: すしが食べたいです。 I want to eat sushi.'),
(2, '〜てください', 'Meaning: please ~.
Example: ここに名前を書いてください。 Please write your name here.'),
(3, '〜ましょう', 'Meaning: let us ~.
Example: 一緒に行きましょう。 Let us go together.'),
(4, '〜から', 'Meaning: because ~.
Example: 雨だから、家にいます。 It is raining, so I am staying home.'),
(5, '〜が好きです', 'Meaning: to like ~.
Example: 私は猫が好きです。 I like cats.');
