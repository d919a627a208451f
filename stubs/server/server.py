# Stand-in for the app's servers (the API, the JSON feed and media hosts and the places search);
# see README.md, section 'The stand-in server'. Python 3 standard library only, listens on 127.0.0.1.
# The app reaches it by replacing the scheme+host of each URL it builds with http://127.0.0.1:PORT
# and keeping the path. Everything is computed from the files in data/ (no canned answers).
# Usage: python3 stubs/server/server.py [PORT]   (default 8765)
import atexit, datetime as dt, hashlib, json, math, os, re, shutil, signal, sqlite3, struct, sys, tempfile
import zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
LANGS = ('tr', 'de', 'en')
KAABA = (21.4225, 39.8262)


def load(name):
    """A data file without its _comment; {"rows": [...]} files give the list."""
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        obj = json.load(f)
    obj.pop('_comment', None)
    return obj['rows'] if list(obj) == ['rows'] else obj


def status(ok, message=''):
    return {'success': ok, 'message': message}


def fail(message):
    return {'status': status(False, message), 'msg': message, 'data': []}


COLLATE = str.maketrans({'Ç': 'C~', 'Ğ': 'G~', 'İ': 'I', 'Ö': 'O~', 'Ş': 'S~', 'Ü': 'U~', 'ç': 'c~',
                         'ğ': 'g~', 'ı': 'i', 'ö': 'o~', 'ş': 's~', 'ü': 'u~'})


def by_name(rows):
    """Sorted in Turkish alphabetical order (Ç after C, İ with I, Ş after S ...)."""
    return sorted(rows, key=lambda r: r['Name'].translate(COLLATE).lower())


def to_int(value, default=0):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


# ---------------------------------------------------------------- places (countries/cities/districts)
def countries():
    return {c['UlkeDID']: c for c in load('countries.json')}


def cities():
    return {c['SehirDID']: c for c in load('cities.json')}


def districts():
    return {d['IlceDID']: d for d in load('districts.json')}


def find_country(code):
    code = str(code or '').strip()
    for c in countries().values():
        if code == str(c['UlkeDID']) or code.upper() == c['Code']:
            return c
    return None


def find_place(code):
    """A district (IlceDID) or, failing that, a city (SehirDID): (name, lat, lng, country)."""
    pid = to_int(code, -1)
    d = districts().get(pid)
    city = cities().get(d['SehirDID'] if d else pid)
    if city is None:
        return None
    p = d or city
    return pid, p['Name'], p['lat'], p['lng'], countries()[city['UlkeDID']]


def country_json(c, lang):
    has = any(cities()[d['SehirDID']]['UlkeDID'] == c['UlkeDID'] for d in districts().values())
    name = c['Name'].get(lang, c['Name']['tr'])
    return {'ID': c['UlkeDID'], 'UlkeDID': c['UlkeDID'], 'Code': c['Code'], 'Name': name, 'HasIlce': int(has)}


def city_json(c):
    has = any(d['SehirDID'] == c['SehirDID'] for d in districts().values())
    return {'ID': c['SehirDID'], 'SehirDID': c['SehirDID'], 'UlkeDID': c['UlkeDID'], 'Name': c['Name'],
            'HasIlce': int(has)}


def district_json(d):
    return {'ID': d['IlceDID'], 'IlceDID': d['IlceDID'], 'SehirDID': d['SehirDID'],
            'UlkeDID': cities()[d['SehirDID']]['UlkeDID'], 'Name': d['Name']}


def api_countries(q):
    lang = q.get('lang', 'tr') if q.get('lang') in LANGS else 'tr'
    rows = by_name(country_json(c, lang) for c in countries().values())
    return {'status': status(True), 'data': rows}


def api_cities(q):
    c = find_country(q.get('country'))
    if c is None:
        return fail('Ülke bulunamadı.')
    rows = [city_json(x) for x in cities().values() if x['UlkeDID'] == c['UlkeDID']]
    return {'status': status(True), 'data': by_name(rows)}


def api_districts(q):
    """Districts of one city (country narrows it when given and not 0)."""
    city = cities().get(to_int(q.get('city'), -1))
    country = to_int(q.get('country'))
    if city is None or (country and city['UlkeDID'] != country):
        return fail('Şehir bulunamadı.')
    rows = [district_json(d) for d in districts().values() if d['SehirDID'] == city['SehirDID']]
    return {'status': status(True), 'data': by_name(rows)}


# ---------------------------------------------------------------- astronomy (praytimes.org method)
def sind(x): return math.sin(math.radians(x))
def cosd(x): return math.cos(math.radians(x))
def tand(x): return math.tan(math.radians(x))
def fix(a, b): return a - b * math.floor(a / b)


def julian(day):
    y, m = (day.year - 1, day.month + 12) if day.month <= 2 else (day.year, day.month)
    a = y // 100
    return math.floor(365.25 * (y + 4716)) + math.floor(30.6001 * (m + 1)) + day.day + 2 - a + a // 4 - 1524.5


def sun(jd):
    """Declination and equation of time (hours) of the sun at Julian day jd."""
    d = jd - 2451545.0
    g = fix(357.529 + 0.98560028 * d, 360)
    q = fix(280.459 + 0.98564736 * d, 360)
    lon = fix(q + 1.915 * sind(g) + 0.020 * sind(2 * g), 360)
    e = 23.439 - 0.00000036 * d
    ra = fix(math.degrees(math.atan2(cosd(e) * sind(lon), cosd(lon))) / 15, 24)
    return math.degrees(math.asin(sind(e) * sind(lon))), q / 15 - ra


def utc_offset(country, day):
    off = float(country['tz'])
    if country.get('dst') == 'eu':
        def last_sunday(m):
            d = dt.date(day.year, m, 31)
            return d - dt.timedelta(days=(d.weekday() + 1) % 7)
        off += 1 if last_sunday(3) <= day < last_sunday(10) else 0
    return off


def day_times(lat, lng, tz, day, asr_factor=1, fajr=18.0, isha=17.0):
    """Local clock hours: imsak, sunrise, dhuhr, asr, maghrib, isha, qibla time."""
    jd = julian(day) - lng / 360.0

    def noon(t):
        return fix(12 - sun(jd + t / 24)[1], 24)

    def angle_time(angle, t, before):
        decl = sun(jd + t / 24)[0]
        c = (-sind(angle) - sind(lat) * sind(decl)) / (cosd(lat) * cosd(decl))
        if abs(c) > 1:
            return float('nan')
        h = math.degrees(math.acos(c)) / 15
        return noon(t) - h if before else noon(t) + h

    decl = sun(jd + 13 / 24)[0]
    asr_angle = -math.degrees(math.atan(1 / (asr_factor + tand(abs(lat - decl)))))
    t = [angle_time(fajr, 5, True), angle_time(0.833, 6, True), noon(12), angle_time(asr_angle, 13, False),
         angle_time(0.833, 18, False), angle_time(isha, 18, False)]
    t = [x + tz - lng / 15 for x in t]
    night = 24 - (t[4] - t[1])          # high latitudes: angle-based limit for imsak and isha
    if math.isnan(t[0]) or t[1] - t[0] > fajr / 60 * night:
        t[0] = t[1] - fajr / 60 * night
    if math.isnan(t[5]) or t[5] - t[4] > isha / 60 * night:
        t[5] = t[4] + isha / 60 * night
    return t + [qibla_time(lat, lng, t[1], t[2], t[4], sun(jd + 0.5)[0])]


def qibla_time(lat, lng, rise, dhuhr, sunset, decl):
    """Clock time at which the sun stands in the direction of the Kaaba ('' if it never does)."""
    dl = KAABA[1] - lng
    q = fix(math.degrees(math.atan2(sind(dl), cosd(lat) * tand(KAABA[0]) - sind(lat) * cosd(dl))), 360)

    def diff(t):
        h = 15 * (t - dhuhr)
        az = fix(math.degrees(math.atan2(sind(h), cosd(h) * sind(lat) - tand(decl) * cosd(lat))) + 180, 360)
        return fix(az - q + 180, 360) - 180

    t, step = rise, 1 / 60
    while t + step <= sunset:
        a, b = diff(t), diff(t + step)
        if a <= 0 < b and b - a < 10:
            return t + step * (-a / (b - a))
        t += step
    return None


def hhmm(hours):
    if hours is None or math.isnan(hours):
        return ''
    m = int(round(hours * 60)) % 1440
    return '%02d:%02d' % (m // 60, m % 60)


def parse_day(text):
    try:
        return dt.datetime.strptime(str(text).strip(), '%d.%m.%Y').date()
    except ValueError:
        return dt.date.today()


def api_praytimes(q):
    """30 days from date for the district, or for the city when district is 0."""
    place = find_place(q.get('district') if to_int(q.get('district')) else q.get('city'))
    if place is None:
        return fail('Bölge bulunamadı.')
    pid, name, lat, lng, country = place
    start = parse_day(q.get('date', ''))
    rows = []
    for i in range(30):
        day = start + dt.timedelta(days=i)
        t = day_times(lat, lng, utc_offset(country, day), day)
        rows.append({'ID': i + 1, 'RequestDID': pid, 'Kible': hhmm(t[6]), 'Imsak': hhmm(t[0]),
                     'Gunes': hhmm(t[1]), 'Ogle': hhmm(t[2]), 'Ikindi': hhmm(t[3]), 'Aksam': hhmm(t[4]),
                     'Yatsi': hhmm(t[5]), 'Name': name, 'Tarih': day.strftime('%d.%m.%Y')})
    return {'status': status(True), 'msg': '', 'data': rows}


HIJRI = {'tr': ('Şevval', 'Zilhicce', '%d %s %d'), 'de': ('Schawwal', 'Dhu l-Hiddscha', '%d. %s %d'),
         'en': ('Shawwal', 'Dhu al-Hijjah', '%d %s %d')}


def api_bayram(q):
    place = find_place(q.get('place'))
    if place is None:
        return fail('Bölge bulunamadı.')
    pid, name, lat, lng, country = place
    data = load('bayram.json')
    lang = q.get('lang') if q.get('lang') in LANGS else 'tr'
    today = dt.date.today()
    out = {'id': str(pid), 'requestID': str(pid)}
    for key, day_no, month in (('ramazan', 1, 0), ('kurban', 10, 1)):
        # the first feast not yet over (each lasts 3-4 days); nothing when the data runs out
        row = next((r for r in data['rows'] if parse_day(r[key]) >= today - dt.timedelta(days=3)), None)
        if row is None:
            out.update({key + 'Tarih': '', key + 'Namaz': '', key + 'Hicri': ''})
            continue
        day = parse_day(row[key])
        rise = day_times(lat, lng, utc_offset(country, day), day)[1]
        fmt = HIJRI[lang]
        out.update({key + 'Tarih': row[key], key + 'Namaz': hhmm(rise + data['offsetMinutes'] / 60),
                    key + 'Hicri': fmt[2] % (day_no, fmt[month], row['hijriYear'])})
    return {'status': status(True), 'msg': name, 'data': [out]}


def api_promo(q):
    # A licence check: the stand-in never grants one.
    return {'status': status(False, 'Promosyon kodu doğrulanamadı.'), 'data': []}


def api_kur(q):
    mtime = int(os.path.getmtime(os.path.join(DATA, 'kur.json')) * 1000)
    return {'data': [dict(r, UpdateTime=mtime) for r in load('kur.json')]}


# ---------------------------------------------------------------- places search (HERE discover shape)
def distance_m(lat1, lng1, lat2, lng2):
    a = sind((lat2 - lat1) / 2) ** 2 + cosd(lat1) * cosd(lat2) * sind((lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def discover(q):
    m = re.match(r'circle:([-\d.]+),([-\d.]+);r=(\d+)', q.get('in', ''))
    at = re.match(r'([-\d.]+),([-\d.]+)$', q.get('at', ''))
    if not (m or at):
        return 400, {'title': 'Illegal input for parameter', 'cause': "'at' or 'in=circle:' is required"}
    lat, lng = float((m or at).group(1)), float((m or at).group(2))
    radius = int(m.group(3)) if m else to_int(q.get('radius'), 50000)
    word = q.get('q', '').strip().lower()
    items = []
    for p in load('mosques.json'):
        d = distance_m(lat, lng, p['lat'], p['lng'])
        if d <= radius and (not word or word in p['title'].lower() or word in p['tags']):
            items.append({'title': p['title'], 'id': p['id'], 'resultType': 'place',
                          'address': {'label': p['label']}, 'position': {'lat': p['lat'], 'lng': p['lng']},
                          'distance': int(round(d)), 'categories': [{'name': 'Mosque', 'primary': True}]})
    items.sort(key=lambda i: i['distance'])
    return 200, {'items': items[:max(1, min(to_int(q.get('limit'), 20) or 20, 100))]}


# ---------------------------------------------------------------- feeds, file index, zips, media
def expand(obj, base):
    return json.loads(json.dumps(obj, ensure_ascii=False).replace('{base}', base))


def kurandinle(base, slug=None):
    rows = load('feeds/kurandinle.json')
    if slug is None:
        return [{'tr': r['tr'], 'de': r['de'], 'en': r['en'],
                 'url': '%s/islamvakti/kurandinle/%s.json' % (base, r['slug'])} for r in rows]
    for r in rows:
        if r['slug'] == slug:
            return [dict(t, track_file='%03d.mp3' % int(t['id']),
                         file='%s/media/quran/%s/%03d.mp3' % (base, slug, int(t['id']))) for t in r['tracks']]
    return None


ZIPS = {}        # url path -> built zip file
INDEXED = []     # top-level content folders (listed in files_android_<lang>.json)


def build_zips(out_dir):
    """Each folder under data/files that holds files becomes <folder>.zip (its *.sql files as SQLite,
    empty *.mp3/*.wav files as tones)."""
    root = os.path.join(DATA, 'files')
    for here, dirs, files in os.walk(root):
        if not files or here == root:
            continue
        dirs[:] = []
        rel = os.path.relpath(here, root).replace(os.sep, '/')
        target = os.path.join(out_dir, rel + '.zip')
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with zipfile.ZipFile(target, 'w', zipfile.ZIP_DEFLATED) as z:
            for sub, _, names in os.walk(here):
                for n in sorted(names):
                    src, arc = os.path.join(sub, n), os.path.relpath(os.path.join(sub, n), here)
                    if n.endswith('.sql'):
                        db = os.path.join(out_dir, 'db.tmp')
                        con = sqlite3.connect(db)
                        with open(src, encoding='utf-8') as f:
                            con.executescript(f.read())
                        con.commit()
                        con.close()
                        z.write(db, arc[:-4])
                        os.remove(db)
                    elif n.endswith(('.mp3', '.wav')) and os.path.getsize(src) == 0:
                        z.writestr(arc, tone(arc))      # an empty sound file becomes a tone
                    else:
                        z.write(src, arc)
        ZIPS['/islamvakti/%s.zip' % rel] = target
        if '/' not in rel:
            INDEXED.append(rel)


def file_index(lang, base):
    versions = load('file_versions.json')
    out = []
    for name in sorted(INDEXED):
        key, _, suffix = name.rpartition('_')
        if suffix not in LANGS:
            key = name
        elif suffix != lang:
            continue
        out.append({'fileURL': '%s/islamvakti/%s.zip' % (base, name), 'fileName': name, 'fileType': 'zip',
                    'version': int(versions.get(name, 1)), 'key': key})
    return out


def png(path):
    """A solid-colour PNG whose colour follows from the file name; 'thumb' in the path gives 96x96."""
    w, h = (96, 96) if 'thumb' in path else (360, 640)
    rgb = bytes(60 + b % 140 for b in hashlib.md5(path.rsplit('/', 1)[-1].encode()).digest()[:3])

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    raw = (b'\x00' + rgb * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def tone(path):
    """Two seconds of a sine tone (8 kHz, 8-bit mono WAV) whose pitch follows from the path."""
    freq, rate = 220 + hashlib.md5(path.encode()).digest()[0] * 2, 8000
    pcm = bytes(int(128 + 90 * math.sin(2 * math.pi * freq * i / rate)) for i in range(rate * 2))
    return (b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
            + b'data' + struct.pack('<I', len(pcm)) + pcm)


API = {'/api/countries': api_countries, '/api/cities': api_cities, '/api/districts': api_districts,
       '/api/praytimes': api_praytimes,
       '/api/bayram': api_bayram, '/api/promo': api_promo, '/api/getKurlar': api_kur}
FEEDS = {'/hutbeurls.json': 'hutbeurls', '/radyo.json': 'radyo', '/wallpaper2.json': 'wallpaper2',
         '/videos.json': 'videos'}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_HEAD(self):
        self.do_GET(head=True)

    def do_GET(self, head=False):
        url = urlsplit(self.path)
        path = url.path
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        base = 'http://' + (self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port)
        try:
            if path in API:
                return self.send_json(200, API[path](q), head)
            if path in FEEDS:
                return self.send_json(200, expand(load('feeds/%s.json' % FEEDS[path]), base), head)
            if path == '/v1/discover':
                return self.send_json(*discover(q), head=head)
            if path == '/islamvakti/kurandinle.json':
                return self.send_json(200, kurandinle(base), head)
            m = re.match(r'/islamvakti/kurandinle/([\w-]+)\.json$', path)
            if m and kurandinle(base, m.group(1)) is not None:
                return self.send_json(200, kurandinle(base, m.group(1)), head)
            m = re.match(r'/islamvakti/files_android_(\w+)\.json$', path)
            if m:
                return self.send_json(200, file_index(m.group(1), base), head)
            if path in ZIPS:
                with open(ZIPS[path], 'rb') as f:
                    return self.send_body(f.read(), 'application/zip', head)
            m = re.match(r'/pages/([\w-]+\.html)$', path)
            if m and os.path.isfile(os.path.join(DATA, 'pages', m.group(1))):
                with open(os.path.join(DATA, 'pages', m.group(1)), 'rb') as f:
                    return self.send_body(f.read(), 'text/html; charset=utf-8', head)
            if re.search(r'\.(png|jpe?g)$', path, re.I):
                return self.send_body(png(path), 'image/png', head)
            if re.search(r'\.(mp3|wav)$', path, re.I) and not path.startswith('/api/'):
                return self.send_body(tone(path), 'audio/wav', head)
            self.send_json(404, {'error': 'not found', 'path': path}, head)
        except Exception as e:          # report, keep serving
            self.send_json(500, {'error': repr(e)}, head)

    def send_json(self, code, obj, head=False):
        self.send_body(json.dumps(obj, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8',
                       head, code)

    def send_body(self, body, ctype, head=False, code=200):
        rng = re.match(r'bytes=(\d+)-(\d*)$', self.headers.get('Range', '')) if code == 200 else None
        start, end = 0, len(body) - 1
        if rng and int(rng.group(1)) < len(body):
            start, end, code = int(rng.group(1)), min(int(rng.group(2) or end), end), 206
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(end - start + 1))
        self.send_header('Accept-Ranges', 'bytes')
        if code == 206:
            self.send_header('Content-Range', 'bytes %d-%d/%d' % (start, end, len(body)))
        self.end_headers()
        if not head:
            self.wfile.write(body[start:end + 1])


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    out = tempfile.mkdtemp(prefix='islamvakti-stub-')
    atexit.register(shutil.rmtree, out, True)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))   # so the built zips are removed on kill
    build_zips(out)
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stand-in server on http://127.0.0.1:%d (zips: %s)' % (port, ', '.join(sorted(ZIPS)) or 'none'),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == '__main__':
    main()
